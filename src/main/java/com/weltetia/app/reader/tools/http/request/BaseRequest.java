package com.weltetia.app.reader.tools.http.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * What every request carries: url, params, headers and tag. Subclasses say how params and body
 * go out; build() makes the OkHttp request.
 */
public abstract class BaseRequest {
    protected String url;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Object tag;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Headers with a null name or value are left out.
     */
    protected Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    protected Request.Builder newBuilder(String fullUrl) {
        return new Request.Builder().url(fullUrl).headers(buildHeaders()).tag(tag);
    }

    public abstract Request build();
}
