/*
 * Sets up process-wide services once at start: the HTTP client, device, cache and file helpers, a
 * StrictMode VM policy and the update library. initUpdate reads DeviceUtils.getVersionCode and
 * FileUtils.getFileDir, so both helpers are initialised before it. It also holds a static keyword
 * with a getter and setter.
 */
package com.zenlevio.hy.librarybundle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.interceptor.NetInterceptor;
import com.zenlevio.hy.librarybundle.interceptor.TokenInterceptor;
import com.zenlevio.hy.librarybundle.update.CustomUpdateParser;
import com.zenlevio.hy.librarybundle.update.OKHttpUpdateHttpService;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.DeviceUtils;
import com.zenlevio.hy.librarybundle.utils.FileUtils;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.xuexiang.xupdate.XUpdate;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cookie.CookieManger;

/**
 * App启动类
 */
public class MyApplication extends MultiDexApplication {

	/**
	 * Static, so the value lasts for the life of the process and is the same for every caller.
	 */
	public static String keyWord = "";
	@Override
	public void onCreate() {
		super.onCreate();
		//多dex分包
		MultiDex.install(this);
		// The HTTP client is set up before the helpers and the update library that are configured
		// after it.
		initHttp();
		DeviceUtils.init(this);
		CacheUtils.getInstance(this);
		FileUtils.getInstance(this);
		initVmPolicy();
		//APP 更新
		initUpdate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	private void initHttp() {
		// 初始化
		EasyHttp.init(this);
		// Release base URL, two retries, cache version 1 with cache time -1, and 15 * 1000 = 15000
		// ms for the read, write and connect timeouts. TokenInterceptor is added as an application
		// interceptor and NetInterceptor as a network interceptor, with request logging under the
		// tag "BaseHttpRequest".
		EasyHttp.getInstance()
				.setBaseUrl(HttpApi.API_URLRelease)
				.setRetryCount(2)
				.setCacheVersion(1)
				.setCacheTime(-1L)
				.setReadTimeOut(15 * 1000)
				.setWriteTimeOut(15 * 1000)
				.setConnectTimeout(15 * 1000)
				.setCookieStore(new CookieManger(this))
				.addInterceptor(new TokenInterceptor())
				.addNetworkInterceptor(new NetInterceptor())
				.debug("BaseHttpRequest", true);
	}

	private void initVmPolicy() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		//将检测的虚拟机策略应用到虚拟机
		StrictMode.setVmPolicy(builder.build());
		//FileUriExposedException:公开暴露文件地址
		builder.detectFileUriExposure();

	}

	/**
	 * 升级插件初始配置
	 */
	private void initUpdate() {
		// Update checks are sent as POST requests carrying versionCode and type 0. The global
		// parser has a null context and listener; checkVersion in BaseActivity supplies its own
		// parser with listeners for each check.
		XUpdate.get()
				.debug(false)
				.param("versionCode", DeviceUtils.getVersionCode())
				.param("type", 0)
				.setApkCacheDir(FileUtils.getFileDir())
				.isGet(false)
				//非wifi条件下是否弹出对话框
				.isWifiOnly(false)
				//自动模式检测版本更新
				.isAutoMode(false)
				//设置是否支持静默安装
				.supportSilentInstall(true)
				//实现网络请求功能
				.setIUpdateHttpService(new OKHttpUpdateHttpService())
				//版本信息解析
				.setIUpdateParser(new CustomUpdateParser(null, null))
				.init(this);
	}

	/**
	 * 判断是不是测试环境
	 */
	private boolean isTest() {
		// A build is treated as a test build when its Walle channel is "Dev"; with no channel
		// written into the APK, the debuggable flag decides.
		ChannelInfo channel = WalleChannelReader.getChannelInfo(getApplicationContext());
		if (channel != null) {
			return channel.getChannel().equals("Dev");
		}
		return isAppDebug();
	}

	private String getChannel() {
		ChannelInfo channel = WalleChannelReader.getChannelInfo(getApplicationContext());
		// Falls back to Constants.channelName when the APK carries no channel.
		if (channel != null) return channel.getChannel();
		return Constants.channelName;
	}

	private boolean isAppDebug() {
		try {
			/* API of package manager */
			PackageManager pm = getApplicationContext().getPackageManager();
			/* app information obtained from the package manager */
			ApplicationInfo appInfo = pm.getApplicationInfo(getApplicationContext().getPackageName(), 0);
			// True only when the FLAG_DEBUGGABLE bit is set in the package flags.
			return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns false if the app's own package cannot be found.
			return false;
		}
	}

	public static String getKeyWord() {
		return keyWord;
	}

	public static void setKeyWord(String keyWord) {
		MyApplication.keyWord = keyWord;
	}
}
