/*
 * Builds an OkHttpClient from settings held in fields. Setters only change those fields, so they
 * must run before build(), and each build() creates a fresh dispatcher, connection pool, cookie
 * jar, cache and interceptor chain. Application interceptors are added in a fixed order: optional
 * body logging, the user-agent header, caller-supplied interceptors, and last, when
 * ApiUrls.localHost is set, a rewrite that sends every request and every redirect hop to that one
 * scheme, host and port. Because the rewrite comes last, the earlier interceptors see the original
 * URL.
 */
package com.weltetia.app.reader.tools.http.client;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.http.cookie.store.CookieStore;
import com.weltetia.app.reader.tools.http.cookiejar.CookieJarAdapter;
import com.weltetia.app.reader.tools.http.interceptor.HttpLoggingInterceptor;
import com.weltetia.app.reader.tools.http.interceptor.UserAgentInterceptor;
import com.weltetia.app.reader.tools.http.ssl.SslSocketFactoryProvider;
import com.weltetia.app.reader.tools.network.ApiUrls;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientFactory implements ClientFactory<OkHttpClient> {
    /**
     * Supplies the package info for the user agent, the cache directory, and the context for the
     * cookie store.
     */
    private Application application;

    /**
     * 最大请求数量,同时也作为每个host的最大请求数量
     */
    private int maxRequests = 10;
    /**
     * 连接超时
     */
    private long connectTimeout = 10 * 1000L;
    /**
     * 读取超时
     */
    private long readTimeout = 10 * 1000L;
    /**
     * 写入超时
     */
    private long writeTimeout = 10 * 1000L;
    /**
     * 使用SslSocketFactoryProvider的证书和主机名验证（平台默认验证）
     */
    private boolean trustAllCertificates = false;
    /**
     * 拦截器
     */
    private Interceptor[] interceptors;
    /**
     * 日志拦截器，用于输出Log
     */
    private boolean loggingEnabled = false;

    public OkHttpClientFactory(Application application) {
        this.application = application;
    }

    /**
     * 创建{@link Dispatcher}实例, {@link Dispatcher}负责异步任务队列调度。
     *
     * @return {@link Dispatcher}实例对象。
     */
    private Dispatcher createDispatcher() {
        // One limit caps both total and per-host concurrency, so with the default of 10 a single
        // host can take every slot.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(maxRequests);
        dispatcher.setMaxRequestsPerHost(maxRequests);
        return dispatcher;
    }

    /**
     * Returns a string that starts with a space, or an empty string if the package lookup throws.
     * A null PackageInfo gives an empty version name and rv:0, and the OS release is URL-encoded.
     */
    private String userAgent() {
        String versionName = "";
        try {
            PackageInfo pi = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = " BookShelf " + (pi == null || TextUtils.isEmpty(pi.versionName) ? "" : pi.versionName) + " rv:" + (pi == null ? 0 : pi.versionCode) + " (android; android OS " + URLEncoder.encode(Build.VERSION.RELEASE) + "; zh_CN;bookshelf-app)";
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 创建10MB的磁盘缓存
     */
    private Cache createCache() {
        // 10 * 1024 * 1024 is 10,485,760 bytes, stored under the app's cache directory.
        return new Cache(application.getCacheDir(), 10 * 1024 * 1024);
    }

    public OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout defaults to 10,000 ms.
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        builder.dispatcher(createDispatcher());
        builder.retryOnConnectionFailure(true);
        // Keeps up to 10 idle connections, each for up to 180 seconds.
        builder.connectionPool(new ConnectionPool(10, 3 * 60, TimeUnit.SECONDS));
        builder.cookieJar(new CookieJarAdapter(new CookieStore(application)));
        //是否需要https的证书验证
        if (trustAllCertificates) {
            //使用SslSocketFactoryProvider的证书和主机名验证
            builder.sslSocketFactory(new SslSocketFactoryProvider().getSslSocketFactory());
            // Set together with the socket factory above, or not at all, leaving OkHttp's defaults
            // when trustAllCertificates is false.
            builder.hostnameVerifier(new SslSocketFactoryProvider.HostnameVerifierImpl());
        }
        //创建缓存
        builder.cache(createCache());
        //debug模式则打印请求数据
        if (loggingEnabled) {
            // BODY level writes full request and response bodies to the log. Since this
            // interceptor sits before the local-host rewrite, it logs the URL as it was before
            // rewriting.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        // userAgent() is evaluated once per build here, not per request.
        builder.addInterceptor(new UserAgentInterceptor(userAgent()));
        //添加用户定义的拦截器
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // With the local-host setting on, no request leaves this machine, whatever host it names.
        if (ApiUrls.localHost != null && !ApiUrls.localHost.isEmpty()) {
            // HttpUrl.get throws IllegalArgumentException if the setting is not a valid http or
            // https URL, so a bad value makes build() fail.
            final HttpUrl local = HttpUrl.get(ApiUrls.localHost);
            // Automatic redirects are off so the interceptor below sees each 3xx and can rewrite
            // its target as well; otherwise OkHttp would follow Location to the named host.
            builder.followRedirects(false);
            builder.followSslRedirects(false);
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                Response response = chain.proceed(toLocal(request, local));
                // Follows at most 20 hops; after that the last response is returned even if it is
                // still a redirect.
                for (int i = 0; i < 20 && response.isRedirect(); i++) {
                    String location = response.header("Location");
                    // Location is resolved against the URL actually requested, so a relative path
                    // stays on the local host and an absolute one is rewritten again by toLocal. A
                    // missing or unparsable header ends the loop and returns the redirect
                    // response.
                    HttpUrl target = location == null ? null : response.request().url().resolve(location);
                    if (target == null) {
                        return response;
                    }
                    // 307, 308 and HEAD keep the method and body; with any other code, e.g. a POST
                    // answered with 302, the request is re-sent as a GET with no body and no body
                    // headers.
                    boolean keep = response.code() == 307 || response.code() == 308 || "HEAD".equals(request.method());
                    request = keep ? request.newBuilder().url(target).build()
                            : request.newBuilder().url(target).method("GET", null).removeHeader("Content-Type")
                            .removeHeader("Content-Length").removeHeader("Transfer-Encoding").build();
                    // The previous response is closed before the next proceed so that its
                    // connection can be released.
                    response.close();
                    response = chain.proceed(toLocal(request, local));
                }
                return response;
            });
        }

        return builder.build();
    }

    /**
     * Swaps only scheme, host and port, while path, query and headers carry over. HttpUrl.port()
     * is always explicit, so a local URL without a port uses 80 or 443 from its scheme.
     */
    private static Request toLocal(Request request, HttpUrl local) {
        return request.newBuilder().url(request.url().newBuilder().scheme(local.scheme()).host(local.host())
                .port(local.port()).build()).build();
    }

    public void setTrustAllCertificates(boolean trustAllCertificates) {
        this.trustAllCertificates = trustAllCertificates;
    }

    /**
     * Replaces any earlier array; calling with no arguments gives an empty array, which adds
     * nothing.
     */
    public void setInterceptors(Interceptor... interceptors) {
        this.interceptors = interceptors;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Values of zero or less are ignored, keeping the previous limit.
     */
    public void setMaxRequests(int maxRequests) {
        if (maxRequests > 0) {
            this.maxRequests = maxRequests;
        }
    }

}
