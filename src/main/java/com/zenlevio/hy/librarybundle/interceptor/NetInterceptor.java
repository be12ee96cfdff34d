/*
 * Adds organization, token, platform, timing and signature headers to each outgoing OkHttp request
 * and then passes it down the chain. The signature is computed from the Action, Nonce and
 * Timestamp headers already on the builder. Those three must therefore be set before the Signature
 * header.
 */
package com.zenlevio.hy.librarybundle.interceptor;

import android.util.Log;

import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.SignatureUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // With no cached default organization, the fixed id from Constants is sent instead.
        if (CacheUtils.getDefOrganization()==null){
            builder.header("organizationId", Constants.organizationId);
        }else {
            builder.header("organizationId", CacheUtils.getDefOrganization().getOrganizationId());
        }
        if (CacheUtils.getTokenBean()!=null){
            builder.header("Authorization", CacheUtils.getTokenBean().getToken());
        }
        builder.header("customerNo", Constants.customerNo);
        builder.header("platformNo", Constants.platformNo);
        builder.header("terminal", Constants.terminal);
        // Seconds since the epoch, from integer division of the millisecond clock.
        builder.header("Timestamp", (System.currentTimeMillis() / 1000) + "");
        builder.header("Action", "B2B");
        // Math.random() lies in [0,1), so the value spans 100000 to 999999; for 0.5 it is
        // (4.5+1)*100000 = 550000.
        builder.header("Nonce", (int) ((Math.random() * 9 + 1) * 100000) + "");
        builder.header("SecretId", "YOUR_SECRET_ID");
        // The build here only snapshots the headers set so far; header() replaces any earlier
        // value of the same name.
        builder.header("Signature",getSignature(builder.build()));

        Request request = builder.build();
        // the auth token is kept out of the log
        Log.e("interceptor", request.headers().newBuilder().removeAll("Authorization").build().toString());
        return chain.proceed(request);
    }

    private String getSignature(Request newRequest) {
        String action = newRequest.headers().get("Action");
        String nonce = newRequest.headers().get("Nonce");
        String timestamp = newRequest.headers().get("Timestamp");
        try {
            return SignatureUtil.sign("YOUR_SIGN_KEY","Action=" + action + "&Nonce=" + nonce + "&Timestamp=" + timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If signing fails, the Signature header is sent empty and the request still proceeds.
        return "";
    }
}
