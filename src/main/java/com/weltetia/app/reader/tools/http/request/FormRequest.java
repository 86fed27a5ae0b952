package com.weltetia.app.reader.tools.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST with the params as an url-encoded form body.
 */
public class FormRequest extends BaseRequest {

    @Override
    public Request build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return newBuilder(url).post(form.build()).build();
    }
}
