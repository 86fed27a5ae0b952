package com.weltetia.app.reader.tools.http.cookiejar;

import com.weltetia.app.reader.tools.http.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp's cookie jar on a CookieStore: cookies the server sets are kept, and the matching ones go
 * with every request.
 */
public class CookieJarAdapter implements CookieJar {
    private final CookieStore store;

    public CookieJarAdapter(CookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.addAll(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.get(url);
    }
}
