// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.request;

import okhttp3.Request;

/**
 * A GET request; the params go in the query.
 */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request build() {
        return new Request.Builder().url(url(true)).get().build();
    }
}
