// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.request;

/**
 * A POST request.
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
