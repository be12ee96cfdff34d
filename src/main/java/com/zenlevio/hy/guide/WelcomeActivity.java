/*
 * Splash screen that routes the user to the main screen. On first launch it shows the agreement
 * dialog. Accepting saves the choice, sets up the analytics and WeChat sharing SDKs and, after a
 * short delay, opens MainActivity and closes this screen; declining only closes it. Later launches
 * skip the dialog and go straight to the delayed jump. The back key is swallowed, so the user
 * cannot leave before the jump.
 */
package com.zenlevio.hy.guide;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlevio.hy.MainActivity;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.permission.RequestCode;
import com.zenlevio.hy.librarybundle.permission.XPermission;
import com.zenlevio.hy.librarybundle.utils.AlertDialogUtils;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity {
    private Handler handler;
    private String[] permission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Delay in milliseconds before startMain runs; every path that posts startMain uses it.
     */
    private final long delayMillis = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come);
        ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR).transparentStatusBar().init();
        // The handler must exist before initViews, which may post startMain on it.
        handler = new Handler();
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        // Only a saved agreement skips the dialog; the analytics setup in initUM runs only from
        // the dialog's accept path.
        if (CacheUtils.getAgreement()) {
            handler.postDelayed(startMain, delayMillis);
        } else {
            alertAgreement();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen until the jump or a decline.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    Runnable startMain = new Runnable() {
        @Override
        public void run() {
            // Drops any still-pending post of this runnable before jumping.
            handler.removeCallbacks(startMain);
            jumpMian();
        }
    };

    public void jumpMian() {
        // The main screen starts with no extras, and this activity finishes, so going back from
        // MainActivity does not return to the splash.
        JumpHelper.launchActivity(this, MainActivity.class, null);
        finish();
    }

    public void sendPermission() {
        // Asks for both storage permissions with the rationale strings. Whether they are granted
        // or denied, the storage check and the delayed jump still run; a permanent denial also
        // shows a hint and opens the app's settings page.
        XPermission.requestPermissions(this, RequestCode.MORE, permission, getResources().getString(R.string.privacy_01), getResources().getString(R.string.privacy_01_des), new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                storagePermission();//腾讯X5存储权限
                //权限通过
                handler.postDelayed(startMain, delayMillis);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                storagePermission();//腾讯X5存储权限
                handler.postDelayed(startMain, delayMillis);
                if (alwaysDenied) {
                    toast("您已拒绝某项重要权限，可能导致APP部分功能使用异常，请在设置界面中打开允许相关权限！");
                    goToAppSetting();
                }
            }
        });
    }


    private void goToAppSetting() {
        // The jump runs before the settings page opens, so this activity is already finishing when
        // settings appears.
        jumpMian();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    public void storagePermission() {
        String[] myPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // initQbSdk runs only when XPermission.firstPermissionGranted returns true for both storage
        // permissions.
        if (XPermission.firstPermissionGranted(this, myPermission)) {
            //X5
            initQbSdk();
        }
    }


    public void initQbSdk() {
        HashMap<String, Object> map = new HashMap<>();
        // Turns on the X5 speedy class loader and allows kernel download over mobile data before
        // starting the X5 environment; the callback ignores both the core result and the view
        // result.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        /* 设置允许移动网络下进行内核下载 */
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            // x5内核初始化接口的回调,ture表示x5内核加载成功,否则表示x5内核加载失败,会自动切换到系统内核。
            @Override
            public void onViewInitFinished(boolean isX5Core) {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    private void alertAgreement() {
        AlertDialogUtils.alertAgreement(this, new AlertDialogUtils.OnClickListener() {
            @Override
            public void onClick() {
                CacheUtils.saveAgreement(true);
                initUM();
                handler.postDelayed(startMain, delayMillis);

            }
        }, new AlertDialogUtils.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                finish();
            }
        });
    }

    private void initUM() {
        /**
         * 预初始化
         */
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getChannel());//初始化参数依次为（该activity，appkey，"渠道"）
        // Both the pre-initialisation above and this full initialisation take the channel from
        // getChannel, and this call passes the phone device type.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);

        //微信 appId appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");
    }

    private String getChannel() {
        // Walle reads the channel written into the installed package; when there is none, the
        // default from Constants is used.
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(getApplicationContext());
        if (channelInfo != null) {
            return channelInfo.getChannel();
        }
        return Constants.channelName;
    }
}
