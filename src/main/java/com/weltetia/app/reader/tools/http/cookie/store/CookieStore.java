package com.weltetia.app.reader.tools.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept across launches in the "http_cookies" preferences. Every instance shares one
 * in-memory copy, so the OkHttp clients and CookieUtils's static calls see the same cookies.
 * Keyed by domain|path|name, so a newer cookie replaces an older one of the same key.
 */
public class CookieStore {
    private static final String PREFS = "http_cookies";
    private static Map<String, Cookie> cookies;
    private final SharedPreferences prefs;

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (CookieStore.class) {
            if (cookies == null) {
                cookies = new LinkedHashMap<>();
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    Cookie cookie = decode(String.valueOf(entry.getValue()));
                    if (cookie != null) {
                        cookies.put(entry.getKey(), cookie);
                    }
                }
            }
        }
    }

    private static String key(Cookie cookie) {
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    /**
     * Stored as "domain\ncookie", the domain giving the host a host-only cookie is parsed back for.
     */
    private static String encode(Cookie cookie) {
        return cookie.domain() + "\n" + cookie.toString();
    }

    private static Cookie decode(String text) {
        int split = text.indexOf('\n');
        if (split <= 0) {
            return null;
        }
        HttpUrl url = HttpUrl.parse("http://" + text.substring(0, split) + "/");
        return url == null ? null : Cookie.parse(url, text.substring(split + 1));
    }

    private static boolean expired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * An expired cookie removes the stored one of the same key.
     */
    public synchronized void add(Cookie cookie) {
        synchronized (CookieStore.class) {
            String key = key(cookie);
            if (expired(cookie)) {
                cookies.remove(key);
                prefs.edit().remove(key).apply();
            } else {
                cookies.put(key, cookie);
                prefs.edit().putString(key, encode(cookie)).apply();
            }
        }
    }

    public void addAll(List<Cookie> list) {
        for (Cookie cookie : list) {
            add(cookie);
        }
    }

    /**
     * The live cookies that match the url; expired ones are dropped on the way.
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        synchronized (CookieStore.class) {
            Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Cookie> entry = it.next();
                if (expired(entry.getValue())) {
                    it.remove();
                    prefs.edit().remove(entry.getKey()).apply();
                } else if (url == null || entry.getValue().matches(url)) {
                    result.add(entry.getValue());
                }
            }
        }
        return result;
    }

    public List<Cookie> getAll() {
        return get(null);
    }

    public void clear() {
        synchronized (CookieStore.class) {
            cookies.clear();
            prefs.edit().clear().apply();
        }
    }
}
