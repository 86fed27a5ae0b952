/*
 * Turns an HTTP response into a status code, headers and body text for onSuccess, decrypting the
 * body through the application's RequestSigner first when encryption was switched on with
 * setEncryption before the response arrives.
 */
package com.weltetia.app.reader.tools.network;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.http.callback.HttpResponseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

abstract class EncryptedResponseCallback extends HttpResponseCallback {

    private boolean isEncryption;

    @Override
    public void doResponse(Call call, Response response) throws IOException {
        String stringBody;
        // The flag defaults to false, so the body passes through unchanged unless
        // setEncryption(true) ran earlier.
        if (isEncryption) {
            stringBody = RequestSigner.getInstance(BaseApplication.getJDApplication()).decrypt(response.body().string());
        } else
            stringBody = response.body().string();
        onSuccess(response.code(), response.headers(), stringBody);
    }

    public abstract void onSuccess(int statusCode, Headers response, String resultData);

    public void setEncryption(boolean isEncryption) {
        this.isEncryption = isEncryption;
    }
}
