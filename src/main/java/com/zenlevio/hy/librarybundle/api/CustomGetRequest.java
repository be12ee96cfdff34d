package com.zenlevio.hy.librarybundle.api;

import com.zhouyou.http.request.GetRequest;

/**
 * The Get request that HttpManager hands out.
 */
public class CustomGetRequest extends GetRequest {

    public CustomGetRequest(String url) {
        super(url);
    }
}
