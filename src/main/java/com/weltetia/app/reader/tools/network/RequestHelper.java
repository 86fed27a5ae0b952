/*
 * Sends HTTP requests through one lazily built, shared HttpClient, and finds or cancels queued and
 * running calls by tag. Each public request method first checks connectivity. When offline it
 * reports failure straight to the callback and does not build the client. Otherwise it calls
 * initClient before touching httpClient. The bundle, options and body variants also tell the
 * callback whether encryption is on, using the useCache flag. They build a signed URL through
 * buildUrl and, when useCache is true, pass the body through RequestSigner encryption. The client
 * and the error message are static state shared by every caller.
 */
package com.weltetia.app.reader.tools.network;

import android.accounts.NetworkErrorException;
import android.app.Application;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.http.HttpClient;
import com.weltetia.app.reader.tools.http.client.OkHttpClientFactory;
import com.weltetia.app.reader.tools.http.encode.QueryEncoder;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.net.RequestParams;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class RequestHelper {
    /**
     * Volatile so the double-checked locking in initClient publishes a fully constructed client to
     * other threads.
     */
    private static volatile HttpClient httpClient;


    /**
     * Replaced only inside the first initClient, so an offline failure reported before any client
     * exists still uses this default text.
     */
    private static String networkErrorMessage = "网络连接不上，请稍后再试";

    /**
     * Double-checked locking: the outer null test avoids locking once the client exists, and the
     * inner test stops two racing threads from each building a client.
     */
    private static void initClient() {

        if (httpClient == null) {
            synchronized (RequestHelper.class) {
                if (httpClient == null) {
                    Application context = BaseApplication.getBaseApplication();
                    // getIdentifier returns 0 when no string resource with that name exists, so
                    // the default message is kept in that case.
                    int networkConnectErrorResId = context.getResources().getIdentifier("network_connect_error","string",context.getPackageName());
                    if (networkConnectErrorResId > 0 ){
                        networkErrorMessage = context.getResources().getString(networkConnectErrorResId);
                    }
                    OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory(
                            context);

                    // Passes a limit of 20 to the factory before the client is created from it.
                    okHttpClientFactory.setMaxRequests(20);

                    httpClient = new HttpClient(okHttpClientFactory);
                }
            }
        }
    }

    /**
     * Returns the matching running calls first, then the matching queued ones. A null or empty tag
     * yields an empty list. An exception keeps whatever was collected before it.
     */
    public static List<Call> findCallsByTag(String tag) {
        initClient();
        List<Call> calls = new ArrayList<Call>();
        if (TextUtils.isEmpty(tag)) {
            return calls;
        }
        try {
            List<Call> runningCalls = httpClient.getDispatcher().runningCalls();
            List<Call> queuedCalls = httpClient.getDispatcher().queuedCalls();
            for (Call call : runningCalls) {
                // Calling equals on the non-empty tag means a request with a null tag simply does
                // not match.
                if (call.request() != null && tag.equals(call.request().tag())) {
                    calls.add(call);
                }
            }
            for (Call call : queuedCalls) {
                if (call.request() != null && tag.equals(call.request().tag())) {
                    calls.add(call);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return calls;
    }

    /**
     * A null body becomes an empty string without calling the signer.
     */
    private static String encrypt(String encoding) {
        if (encoding == null) {
            return "";
        }
        return RequestSigner.getInstance(BaseApplication.getJDApplication()).encrypt(encoding);
    }


    /**
     * Already-canceled calls are skipped. An exception ends the loop, so later calls in the list
     * stay uncanceled.
     */
    public static void cancelByTag(String tag) {
        List<Call> list = findCallsByTag(tag);
        if (CollectionUtils.isEmptyCollection(list)) {
            return;
        }

        try {
            for (Call call : list) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only get calls this, always with useGet true, so the postForm branch is reached only through
     * a new caller.
     */
    private static void doRequest(boolean useGet, String originUrl, Map<String,
            String> headers, Map<String, String> params, String tag, ParamCallback paramCallback) {
        boolean isOpen = NetWorkUtils.isNetworkConnected(BaseApplication.getBaseApplication());
        if (!isOpen) {
            // -404 is the code callers receive for no connectivity, paired with empty headers.
            paramCallback.onFailure(-404, new Headers.Builder().build(), new NetworkErrorException(
                    networkErrorMessage));
            return;
        }

        initClient();
        if (useGet) {
            httpClient.get(originUrl, headers, params, tag, paramCallback);
        } else {
            httpClient.postForm(originUrl, headers, params, tag, paramCallback);
        }
    }

    public static void get(String originUrl, Map<String, String> headers, Map<String,
            String> params, String tag, ParamCallback paramCallback) {
        doRequest(true, originUrl, headers, params, tag, paramCallback);
    }

    /**
     * Sends the body text as given: no URL signing and no encryption.
     */
    public static void post(String originUrl, String encoding, Map<String,
            String> headers, String tag, ParamCallback paramCallback) {
        boolean isOpen = NetWorkUtils.isNetworkConnected(BaseApplication.getBaseApplication());
        if (!isOpen) {
            paramCallback.onFailure(-404, new Headers.Builder().build(), new NetworkErrorException(
                    networkErrorMessage));
            return;
        }

        initClient();
        httpClient.postBody(originUrl, encoding, headers, tag, paramCallback);
    }


    public static void getWithParams(RequestBundle requestBundle, ParamCallback paramCallback) {
        boolean isOpen = NetWorkUtils.isNetworkConnected(BaseApplication.getBaseApplication());
        if (!isOpen) {
            paramCallback.onFailure(-404, new Headers.Builder().build(), new NetworkErrorException(
                    networkErrorMessage));
            return;
        }

        initClient();
        // The same useCache flag also decides URL signing parameters in buildUrl, so the
        // callback's encryption setting and the request stay in step.
        paramCallback.setEncryption(requestBundle.useCache);
        httpClient.getCached(buildUrl(requestBundle.url, requestBundle.headers,
                requestBundle.useCache, paramCallback), requestBundle.params, null,
                requestBundle.tag, false, paramCallback);
    }

    public static void postWithParams(RequestOptions requestOptions, ParamCallback paramCallback) {

        boolean isOpen = NetWorkUtils.isNetworkConnected(BaseApplication.getBaseApplication());
        if (!isOpen) {
            paramCallback.onFailure(-404, new Headers.Builder().build(), new NetworkErrorException(networkErrorMessage));
            return;
        }

        initClient();
        paramCallback.setEncryption(requestOptions.useCache);
        httpClient.postBody(buildUrl(requestOptions.url, requestOptions.headers,
                requestOptions.useCache, paramCallback),
                requestOptions.useCache ? encrypt(requestOptions.encoding) : requestOptions.encoding,
                requestOptions.params, requestOptions.body, paramCallback);
    }

    public static void postBody(BodyRequest bodyRequest, ParamCallback paramCallback) {

        boolean isOpen = NetWorkUtils.isNetworkConnected(BaseApplication.getBaseApplication());
        if (!isOpen) {
            paramCallback.onFailure(-404, new Headers.Builder().build(), new NetworkErrorException(networkErrorMessage));
            return;
        }

        initClient();
        paramCallback.setEncryption(bodyRequest.useCache);
        // The params map is passed in buildUrl's headers position, so it is what goes into the
        // signed parameters here.
        httpClient.postBody(buildUrl(bodyRequest.url, bodyRequest.params,
                bodyRequest.useCache, paramCallback),
                bodyRequest.useCache ? encrypt(bodyRequest.body) : bodyRequest.body,
                bodyRequest.headers, bodyRequest.encoding, paramCallback);
    }

    /**
     * 对得到的URL字符串进行处理，拼接签名后的参数
     *
     * @param originUrl 发起请求的url
     * @return url，参数为空时返回null
     */
    private static String buildUrl(String originUrl, Map<String, String> headers, boolean useCache,
                                   ParamCallback paramCallback) {

        // A null URL gives an empty string rather than null.
        if (originUrl == null) {
            return "";
        }

        String path = UrlUtils.getUrlPath(originUrl);

        // A URL with no path cannot be signed, so an empty string is returned.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // The host is rewritten first, and the signed query is appended to the rewritten URL.
        String url = UrlUtils.rewriteApiHost(originUrl);
        String query = QueryEncoder.encode(
                RequestParams.buildSignedParams(BaseApplication.getJDApplication(), path, headers, useCache, paramCallback)
                , "UTF-8").trim();

        if (!query.equals("") && !query.equals("?")) {
            if (url.contains("?")) {
                if (url.lastIndexOf("?") != url.length() - 1) {
                    // ?不在最后面
                    url += "&";
                }
            } else {
                url += "?";
            }
        } else {
            // An empty query, or one that is just "?", makes the method return null, so callers
            // get null rather than an unsigned URL.
            return null;
        }

        return url + query;
    }
}
