package com.weltetia.app.reader.tools.http.cookie;

import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.http.cookie.store.CookieStore;

import okhttp3.Cookie;

/**
 * Static access to the app's HTTP cookies (the store the OkHttp clients use): the sign-in
 * credential and the jdread_token app token.
 */
public final class CookieUtils {
    private static final String TOKEN_NAME = "jdread_token";

    private static CookieStore store() {
        return new CookieStore(BaseApplication.getBaseApplication());
    }

    public static void addCookie(Cookie cookie) {
        store().add(cookie);
    }

    public static void clearCookies() {
        store().clear();
    }

    /**
     * Value of the first live cookie with this name, whatever its domain; null when there is none.
     */
    public static String getCookie(String name) {
        for (Cookie cookie : store().getAll()) {
            if (cookie.name().equals(name)) {
                return cookie.value();
            }
        }
        return null;
    }

    public static boolean hasCookie(String name) {
        return !TextUtils.isEmpty(getCookie(name));
    }

    public static String getToken() {
        return getCookie(TOKEN_NAME);
    }

    /**
     * The token a user not signed in gets from user/info.
     */
    public static boolean hasDefaultToken() {
        return hasCookie(TOKEN_NAME);
    }
}
