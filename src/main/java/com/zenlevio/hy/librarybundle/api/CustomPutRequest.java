package com.zenlevio.hy.librarybundle.api;

import com.zhouyou.http.request.PutRequest;

/**
 * The Put request that HttpManager hands out.
 */
public class CustomPutRequest extends PutRequest {

    public CustomPutRequest(String url) {
        super(url);
    }
}
