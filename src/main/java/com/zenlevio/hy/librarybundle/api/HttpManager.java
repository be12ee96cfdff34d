/*
 * Wraps the EasyHttp client for the mall app. Four factories create request objects, and the
 * helpers send SMS codes, load the user account, upload or download files, look up one product and
 * add items to the cart. Several helpers store their BaseActivity, TextView, countdown or listener
 * in static fields, and their callbacks read those fields rather than the arguments, so a later
 * call changes the target of any reply still pending. openFile and runnableUi also depend on the
 * activity left by the last getCode, getUserInfo or upload call. Purchaser and organization ids
 * come from CacheUtils.
 */
package com.zenlevio.hy.librarybundle.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.librarybundle.BaseActivity;
import com.zenlevio.hy.librarybundle.bean.ProductsBean;
import com.zenlevio.hy.librarybundle.bean.SearchProductInfosByIdBean;
import com.zenlevio.hy.librarybundle.bean.UserBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.FileUtils;
import com.zenlevio.hy.librarybundle.utils.TimeCount;
import com.zenlevio.hy.librarybundle.utils.Validator;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class HttpManager {
    /**
     * Last activity given to getCode, getUserInfo or upload; it stays held statically after the
     * call returns and is read by their callbacks.
     */
    private static BaseActivity activity;
    private static Handler handler;
    /**
     * Listener from the latest upload call; the upload callback reads this field, so an
     * overlapping upload replaces it.
     */
    private static OnSuccessListener onSuccessListener;
    /**
     * Countdown started by the most recent successful getCode reply.
     */
    private static TimeCount time;
    /**
     * Code TextView from the latest valid getCode call, handed to the countdown on success.
     */
    private static TextView textView;
    private static DownListener downListener;

    /**
     * The four factories return the library's request types but build the Custom subclasses, so
     * each request made through them goes through those classes.
     */
    public static GetRequest get(String url) {
        return new CustomGetRequest(url);
    }

    public static PostRequest post(String url) {
        return new CustomPostRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new CustomDeleteRequest(url);
    }

    public static PutRequest put(String url) {
        return new CustomPutRequest(url);
    }

    /**
     * @param url 文件路径
     * @描述:根据路径打开文件
     */
    public static void openFile(String url) {
        // Uses the static activity from the most recent getCode, getUserInfo or upload call.
        FileUtils.viewFileByPath(activity, url);

    }

    /**
     * @param url 文件的URL
     * @param fileName 需要保存在本地的文件名
     * @描述:下载文件
     */
    public static void download(Context activity, String url, String fileName, DownListener downListener) {
        // With no file name, the last URL segment is used: "x/y/a.pdf" gives "a.pdf"; a URL
        // without "/" is used whole, and any query string is kept.
        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        // Files go to FileUtils.getFileDir(); the callback reports through the downListener
        // parameter, not the static field of the same name.
        EasyHttp.downLoad(url)
                .savePath(FileUtils.getFileDir())
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        // Completion is reported as true and an error as false. Start and progress
                        // call nothing.
                        if (downListener != null) {
                            downListener.listener(true);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (downListener != null) {
                            downListener.listener(false);
                        }
                    }
                });
    }

    /**
     * @param mobile 手机号
     * @描述: 根据手机号获取验证码
     */
    public static void getCode(BaseActivity mActivity, TextView tvCode, String mobile, String captchaCode, String moduleId) {
        // Validation comes first, so an invalid number shows a toast and leaves the static
        // activity and TextView from an earlier call untouched.
        if (!Validator.isMobile(mobile)) {
            mActivity.toast("不是有效的手机号");
            return;
        }
        activity = mActivity;
        textView = tvCode;
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("captchaCode", captchaCode);
        params.put("moduleId", moduleId);
        // The terminal value from Constants is sent along with the caller's module and captcha
        // values.
        params.put("terminal", Constants.terminal);
        get(HttpApi.mobileCaptcha).params(params).execute(new ProgressDialogCallBack<Object>(mActivity.progressDialog) {
            @Override
            public void onError(ApiException e) {
                // Runs the base ProgressDialogCallBack handling before the message toast.
                super.onError(e);
                activity.toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                // Only the reference to an earlier countdown is dropped here; a new TimeCount is
                // built with Constants.TIME_CONSUMING, 1000 and the stored TextView, then started.
                if (time != null) time = null;
                time = new TimeCount(Constants.TIME_CONSUMING, 1000, textView,
                        "s后重试", null);
                time.start();
                activity.toast("短信发送成功，请注意查收！");
            }
        });
    }

    /**
     * @描述:获取用户信息
     */
    public static void getUserInfo(BaseActivity mActivity) {
        activity = mActivity;
        HttpParams params = new HttpParams();
        // Calls getPurchaserId() without the null check that getGoodsInfo and addToCart use, so a
        // purchaser has to be cached first.
        params.put("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        get(HttpApi.detailUserAccount).params(params).execute(new SimpleCallBack<UserBean>() {
            @Override
            public void onError(ApiException e) {
                if (activity != null) {
                    activity.dismissLoading();
                    activity.toast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(UserBean userBean) {
                //登录成功保存数据
                CacheUtils.saveUserBean(userBean);
                // The user is cached above even when activity is null; only the event post,
                // dismissal and finish need the activity.
                if (activity != null) {
                    activity.dismissLoading();
                    // The cache is written before LOGIN_SUCCESS is posted, so it already holds
                    // userBean when the event goes out.
                    EventBus.getDefault().post(new MessageEvent(Constants.LOGIN_SUCCESS, userBean));
                    activity.finish();
                }
            }
        });
    }

    /**
     * @描述:上传文件
     */
    public static void upload(BaseActivity mActivity, String path, OnSuccessListener onSuccessListener) {
        // Set before the file check because the missing-file branch toasts and dismisses loading
        // on it.
        activity = mActivity;
        HttpParams httpParams = new HttpParams();
        File file = new File(path);
        if (!file.exists()) {
            activity.toast("文件不存在");
            activity.dismissLoading();
            return;
        }
        // The file is sent under the "file" key with its own name and a null content type.
        httpParams.put("file", file, file.getName(), null);
        // Stored in the static field that the callback reads, so a second upload before this reply
        // arrives takes over its result.
        HttpManager.onSuccessListener = onSuccessListener;
        post(HttpApi.upload).params(httpParams).execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                activity.toast(e.getMessage());
                activity.dismissLoading();
            }

            @Override
            public void onSuccess(Object object) {
                // Without a listener the loading indicator is dismissed here; with one, the
                // listener gets the server object and this code does not dismiss loading.
                if (HttpManager.onSuccessListener == null) {
                    activity.dismissLoading();
                } else {
                    HttpManager.onSuccessListener.success(object);
                }
            }
        });
    }

    /**
     * Receives the server object from upload or a fixed success string from addToCart.
     */
    public interface OnSuccessListener {
        void success(Object object);
    }

    /**
     * Receives the error message string from addToCart.
     */
    public interface onErrorListener {
        void error(Object object);
    }

    //查询商品的详细
    public static void getGoodsInfo( String productId, OnInfoSuccessListener successListener){
        // Wraps the single id so the request asks for page 1 with pageSize 1, the array's size.
        JsonArray ids = new JsonArray();
        ids.add(productId);
        HttpParams params=new HttpParams();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("current",1);
        jsonObject.addProperty("pageSize",ids.size());
        jsonObject.add("productIds",ids);
        // purchaserId goes into the JSON body while organizationId goes into the query string;
        // each is sent only when cached.
        if (CacheUtils.getPurchaser() != null) {
            jsonObject.addProperty("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        if (CacheUtils.getDefOrganization() != null) {
            params.put("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        post(HttpApi.searchProductInfosById+"?"+params.toString())
                .upJson(jsonObject.toString())
                .syncRequest(false)
                .execute(new SimpleCallBack<SearchProductInfosByIdBean>() {
                    @Override
                    public void onSuccess(SearchProductInfosByIdBean beans) {
                        // Only the first product is handed over; a null bean or empty list calls
                        // nothing, and onError is empty, so on failure the listener is not called.
                        if(successListener!=null&&beans!=null&&beans.getList().size()>0){
                            successListener.success(beans.getList().get(0));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });

    }

    /**
     * Receives only the first product found by getGoodsInfo.
     */
    public interface OnInfoSuccessListener {
        void success(ProductsBean object);
    }

    //立即加入购物车
    public static void addToCart(
            JsonArray array,
            OnSuccessListener successListener,
            onErrorListener errorListener) {
        // Organization and purchaser ids are added only when cached; the caller's array goes under
        // "items".
        JsonObject jsonObject = new JsonObject();
        if (CacheUtils.getDefOrganization() != null) {
            jsonObject.addProperty("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getPurchaser() != null) {
            jsonObject.addProperty("purchaserId", CacheUtils.getPurchaser().getPurchaserId());
        }
        jsonObject.add("items", array);
        // Posts to buyGoods, which holds the same path string as cartList and deteleGoods.
        post(HttpApi.buyGoods).upJson(jsonObject)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        if (errorListener != null) errorListener.error(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object beans) {
                        // Success passes the fixed string "成功", not the response; errors pass
                        // e.getMessage() to the error listener.
                        if (successListener != null) successListener.success("成功");
                    }
                });
    }

    public interface DownListener {
        void listener(boolean on);
    }

    /**
     * Reads the static activity and progressUi when run, so both must be set before it is posted;
     * a null activity throws NullPointerException.
     */
    private static final Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            activity.setProgressDialog(progressUi);
        }

    };
    private static String progressUi;

    //截取文件名
    private static String getFileName(String pathandname) {
        // Takes the text between the last "/" and the last ".": "a/b/report.pdf" gives start 3,
        // end 10 and "report"; if either is missing it returns "", and if the dot comes before the
        // slash, substring throws StringIndexOutOfBoundsException.
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return "";
        }
    }
}
