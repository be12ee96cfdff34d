package com.zenlevio.hy.librarybundle.utils;

import okio.ByteString;

public class SignatureUtil {

    /**
     * Lower-case hex of HMAC-SHA256(key, data), both taken as UTF-8 bytes.
     */
    public static String sign(String key, String data) {
        return ByteString.encodeUtf8(data).hmacSha256(ByteString.encodeUtf8(key)).hex();
    }
}
