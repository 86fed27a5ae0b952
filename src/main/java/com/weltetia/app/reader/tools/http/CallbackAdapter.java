/*
 * Bridges OkHttp's asynchronous Callback to the app's HttpResponseCallback, passing failures and
 * responses straight through whenever a delegate is present.
 */
package com.weltetia.app.reader.tools.http;

import java.io.IOException;

import com.weltetia.app.reader.tools.http.callback.HttpResponseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallbackAdapter implements Callback {
    final HttpResponseCallback delegate;
    final HttpClient client;

    CallbackAdapter(HttpClient client, HttpResponseCallback delegate) {
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if(delegate != null) {
            delegate.onFailure(call,e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(delegate != null) {
           delegate.onResponse(call,response);
        } else {
            response.close();
        }
    }
}
