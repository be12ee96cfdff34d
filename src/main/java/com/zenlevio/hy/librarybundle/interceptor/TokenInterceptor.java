/*
 * Watches response bodies for the business-level unauthorized code and, when it appears,
 * broadcasts an event over EventBus while still returning the body to the caller. The base
 * interceptor calls isResponseExpired on each body. When that returns true, it calls
 * responseExpired to produce the response. Both methods parse the body as ApiResult with Gson.
 * refreshToken separately logs in again with the cached account and password and stores the new
 * token.
 */
package com.zenlevio.hy.librarybundle.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.TokenBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.func.Conts;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * <账户拦截器>
 */
public class TokenInterceptor extends BaseExpiredInterceptor {
    /**
     * Written only by a successful refreshToken callback.
     */
    private TokenBean tokenBean;

    /**
     * Overwritten on every isResponseExpired call, so all requests through this interceptor share
     * it.
     */
    private ApiResult apiResult;
    @Override
    public boolean isResponseExpired(Response response, String bodyString) {
        // An empty body carries no code, so it never counts as expired.
        if (TextUtils.isEmpty(bodyString)) return false;
        apiResult = new Gson().fromJson(bodyString, ApiResult.class);
        // Only the code in the body is checked; the HTTP status plays no part.
        return apiResult != null && apiResult.getCode() == Conts.UNAUTHORIZED;//业务逻辑token过期
    }

    @Override
    public Response responseExpired(Interceptor.Chain chain, String bodyString) {
        try {
            // This answer's own body: the shared apiResult may hold another request's by now.
            if (new Gson().fromJson(bodyString, ApiResult.class).getCode() == Conts.UNAUTHORIZED) {
                EventBus.getDefault().post(new MessageEvent(Constants.UNAUTHORIZED, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The answer goes on to the caller as it came (the HTTP client takes no null response).
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyString)).build();
    }

    /**
     * Returns at once and runs the login asynchronously. The token is cached only when the
     * callback succeeds, and a failure posts EC_LOGINOUT with the error message.
     */
    public void refreshToken() {
        HttpParams params = new HttpParams();
        params.put("account", CacheUtils.getLoginName());
        params.put("password", CacheUtils.getLoginPass());
        HttpManager.post(HttpApi.accountPasswordLogin)
                .upJson(params)
                .execute(new SimpleCallBack<TokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        EventBus.getDefault().post(new MessageEvent(Constants.EC_LOGINOUT, e.getMessage()));
                    }

                    @Override
                    public void onSuccess(TokenBean beans) {
                        CacheUtils.saveTokenBean(beans);
                        tokenBean = beans;
                    }
                });
    }

    /**
     * 原样转发请求
     */
    public Response process(Interceptor.Chain chain) throws IOException {
        Request newRequest = chain.request().newBuilder()
                .build();
        return chain.proceed(newRequest);
    }

}
