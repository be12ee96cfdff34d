// Stands in for the RxEasyHttp HTTP library (written here on OkHttp, Gson and RxJava).
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhouyou.http.model.HttpParams;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with a body. With upJson the body is that JSON and any params go in the query; otherwise
 * the params are the body, form-encoded, or multipart when a file was put (DELETE puts them in the query).
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private final String method;
    private String json;

    public BaseBodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(JsonObject json) {
        return upJson(json.toString());
    }

    /** Sends the params as one JSON object with typed values (numbers, booleans, arrays, strings). */
    public R upJson(HttpParams params) {
        return upJson(new Gson().toJson(params.urlParamsMap));
    }

    @Override
    protected Request build() {
        Request.Builder builder = new Request.Builder();
        if (json != null) return builder.url(url(true)).method(method, RequestBody.create(JSON, json)).build();
        if ("DELETE".equals(method)) return builder.url(url(true)).method(method, null).build();
        builder.url(url(false));
        if (params.fileParamsMap.isEmpty()) return builder.method(method, RequestBody.create(FORM, params.toString())).build();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.urlParamsMap.entrySet()) {
            Object value = entry.getValue();
            for (Object v : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
                if (v != null) body.addFormDataPart(entry.getKey(), String.valueOf(v));
            }
        }
        for (Map.Entry<String, HttpParams.FileWrapper> entry : params.fileParamsMap.entrySet()) {
            HttpParams.FileWrapper file = entry.getValue();
            MediaType type = file.contentType != null ? file.contentType : MediaType.parse("application/octet-stream");
            body.addFormDataPart(entry.getKey(), file.fileName, RequestBody.create(type, file.file));
        }
        return builder.method(method, body.build()).build();
    }
}
