package com.zenlevio.hy.librarybundle.api;

import com.zhouyou.http.request.DeleteRequest;

/**
 * The Delete request that HttpManager hands out.
 */
public class CustomDeleteRequest extends DeleteRequest {

    public CustomDeleteRequest(String url) {
        super(url);
    }
}
