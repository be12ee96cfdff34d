// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.request;

/**
 * A DELETE request.
 */
public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
