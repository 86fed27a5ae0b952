/*
 * Reads the whole response body as one string and hands it to onSuccess on the response thread,
 * not the main thread.
 */
package com.weltetia.app.reader.tools.http.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * 文本和Json
 */
public abstract class StringCallback extends HttpResponseCallback {

    @Override
    public void doResponse(Call call, Response response) throws IOException {
        onSuccess(response.code(), response.headers(), response.body().string());
    }


    public abstract void onSuccess(int statusCode, Headers headers, String responseBody);

}
