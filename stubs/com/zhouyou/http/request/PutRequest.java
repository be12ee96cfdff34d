// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.request;

/**
 * A PUT request.
 */
public class PutRequest extends BaseBodyRequest<PutRequest> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
