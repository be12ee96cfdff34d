package com.zenlevio.hy.librarybundle.api;

import com.zhouyou.http.request.PostRequest;

/**
 * The Post request that HttpManager hands out.
 */
public class CustomPostRequest extends PostRequest {

    public CustomPostRequest(String url) {
        super(url);
    }
}
