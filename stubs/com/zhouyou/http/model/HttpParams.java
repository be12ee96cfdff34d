// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.model;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Request parameters in the order they were put. Values keep their type (String, Integer, Boolean,
 * List), so upJson can send them as typed JSON; files are sent as multipart parts.
 */
public class HttpParams {
    public final LinkedHashMap<String, Object> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    /** value: a String, number, Boolean, List or array (kept as a List), or any other object. */
    public void put(String key, Object value) {
        urlParamsMap.put(key, value instanceof Object[] ? Arrays.asList((Object[]) value) : value);
    }

    /** A file to upload; contentType null sends it as application/octet-stream. */
    public void put(String key, File file, String fileName, MediaType contentType) {
        fileParamsMap.put(key, new FileWrapper(file, fileName, contentType));
    }

    /** The parameters as a URL query: key=value pairs, URL-encoded, joined by '&'; a list repeats its key. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : urlParamsMap.entrySet()) {
            Object value = entry.getValue();
            for (Object v : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
                if (v == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(v)));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final MediaType contentType;

        FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
