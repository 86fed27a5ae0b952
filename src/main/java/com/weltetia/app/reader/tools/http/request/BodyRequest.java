package com.weltetia.app.reader.tools.http.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST with a JSON body; a null body is sent empty.
 */
public class BodyRequest extends BaseRequest {
    protected String body;

    public void setBody(String body) {
        this.body = body;
    }

    protected MediaType mediaType() {
        return MediaType.get("application/json; charset=utf-8");
    }

    @Override
    public Request build() {
        return newBuilder(url).post(RequestBody.create(mediaType(), body == null ? "" : body)).build();
    }
}
