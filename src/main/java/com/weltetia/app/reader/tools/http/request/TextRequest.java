package com.weltetia.app.reader.tools.http.request;

import okhttp3.MediaType;

/**
 * POST with a plain-text body.
 */
public class TextRequest extends BodyRequest {

    @Override
    protected MediaType mediaType() {
        return MediaType.get("text/plain; charset=utf-8");
    }
}
