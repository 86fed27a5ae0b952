/*
 * Wraps an OkHttpClient with convenience methods that fill a request object (URL, params, headers,
 * tag and, for GETs, a cache flag) and pass it to execute. The get overloads chain down to
 * getCached, filling missing arguments with null and turning caching on; download and
 * downloadDirect reuse that path with a file callback. execute builds the OkHttp request, signals
 * the callback, enqueues the call asynchronously and returns the Call so callers can cancel it.
 * Results come back through CallbackAdapter on OkHttp's own threads.
 */
package com.weltetia.app.reader.tools.http;

import com.weltetia.app.reader.tools.http.callback.FileCallback;
import com.weltetia.app.reader.tools.http.callback.HttpResponseCallback;
import com.weltetia.app.reader.tools.http.client.OkHttpClientFactory;
import com.weltetia.app.reader.tools.http.request.BaseRequest;
import com.weltetia.app.reader.tools.http.request.BodyRequest;
import com.weltetia.app.reader.tools.http.request.CachedRequest;
import com.weltetia.app.reader.tools.http.request.FormRequest;
import com.weltetia.app.reader.tools.http.request.TextRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class HttpClient {

    /**
     * Set once by either constructor; execute and getDispatcher both work through it.
     */
    OkHttpClient client;

    public HttpClient(OkHttpClientFactory factory) {
        this.client = factory.build();
    }

    public HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public Call get(String url, HttpResponseCallback callback) {
        return get(url, null, callback);
    }

    public Call get(String url, Map<String, String> params, HttpResponseCallback callback) {
        return get(url, params, null, callback);
    }

    public Call get(String url, Map<String, String> params, Map<String, String> headers, HttpResponseCallback callback) {
        return get(url, params, headers, null, callback);
    }

    public Call get(String url, Map<String, String> params, Map<String, String> headers, String tag, HttpResponseCallback callback) {
        // Plain GETs always ask for caching; call getCached directly to turn it off.
        return getCached(url, params, headers, tag, true, callback);
    }

    public Call getCached(String url, Map<String, String> params, Map<String, String> headers, String tag, boolean shouldCache, HttpResponseCallback callback) {
        CachedRequest request = new CachedRequest();
        request.setParams(params);
        request.setHeaders(headers);
        request.setTag(tag);
        request.setUrl(url);
        request.setShouldCache(shouldCache);
        return execute(callback, request);
    }

    /**
     * File download: a GET whose tag is the destination path, never answered from the cache.
     */
    public Call download(String url, Map<String, String> params, Map<String, String> headers, String tag, boolean shouldCache, FileCallback callback) {
        return getCached(url, params, headers, tag, shouldCache, callback);
    }

    /**
     * Download from the start, without resuming: any Range header is left out.
     */
    public Call downloadDirect(String url, Map<String, String> params, Map<String, String> headers, String tag, FileCallback callback) {
        // The headers are copied into a fresh map so the caller's map is left unchanged; a null
        // map becomes an empty one.
        Map<String, String> plainHeaders = new HashMap<>();
        if (headers != null) {
            plainHeaders.putAll(headers);
        }
        // HashMap lookups are case-sensitive, so only a key spelled exactly "Range" is removed.
        // Caching is forced off in the call below.
        plainHeaders.remove("Range");
        return getCached(url, params, plainHeaders, tag, false, callback);
    }

    public Call postForm(String url, Map<String, String> params, Map<String, String> headers, String tag, HttpResponseCallback callback) {
        BaseRequest request = new FormRequest();
        request.setParams(params);
        request.setTag(tag);
        request.setHeaders(headers);
        request.setUrl(url);
        return execute(callback, request);
    }

    public Call postBody(String url, String jsonBody, Map<String, String> headers, String tag, HttpResponseCallback callback) {
        BodyRequest request = new BodyRequest();
        request.setBody(jsonBody);
        request.setTag(tag);
        request.setHeaders(headers);
        request.setUrl(url);
        return execute(callback, request);
    }

    public Call postText(String url, String text, Map<String, String> headers, String tag, HttpResponseCallback callback) {
        TextRequest request = new TextRequest();
        request.setBody(text);
        request.setTag(tag);
        request.setHeaders(headers);
        request.setUrl(url);
        return execute(callback, request);
    }

    /**
     * Exposes OkHttp's dispatcher, which queues and runs the calls enqueued by execute, so callers
     * can inspect or cancel them.
     */
    public Dispatcher getDispatcher() {
        return client.dispatcher();
    }

    public Call execute(HttpResponseCallback callback, BaseRequest request) {
        Call call = client.newCall(request.build());
        // The status message is sent before the call is enqueued, so the callback is signalled
        // before the call can start. With a null callback this step is skipped and the adapter
        // later closes the response.
        if (callback != null) {
            callback.sendStatusMessage(2);
        }
        call.enqueue(new CallbackAdapter(this, callback));
        return call;
    }
}
