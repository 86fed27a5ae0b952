/*
 * Helpers that add query parameters to a URL, read a URL's path, and rewrite two known API hosts
 * to other hosts according to AppConfig.apiHostMode.
 */
package com.weltetia.app.reader.tools.util;

import android.net.Uri;
import android.text.TextUtils;

import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.http.encode.QueryEncoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

/**
 * Utilities on a URL.
 *
 */
public class UrlUtils {

    /**
     * Append query parameters at the end of a URL. The first ? or & is appended
     * automatically.
     *
     * @param url
     * @param queryParams
     *            it must not contain any & or extra ? symbols
     * @return
     */
    public static String appendQueryParams(final String url, Map<String, String> queryParams) {
        //remove duplicate param
        try {
            // Keys already in the URL's query are removed from queryParams so they are not added
            // twice, which changes the caller's map; any error here is printed and appending goes
            // on.
            Uri uri = Uri.parse(url);
            Set<String> paramKeys = uri.getQueryParameterNames();
            for (String paramKey : paramKeys) {
                queryParams.remove(paramKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String queryString = QueryEncoder.encode(queryParams, "UTF-8").trim();

        // Nothing to append, so the URL is returned unchanged.
        if (queryString.equals("") || queryString.equals("?")) {
            return url;
        }

        String appendString = "";
        // Separator choice for encoded text Q: a?x=1 becomes a?x=1&Q, a? becomes a?Q, and a URL
        // without a query becomes url?Q.
        if (url != null && url.contains("?")) {
            if (url.lastIndexOf("?") != url.length() - 1)
                appendString = "&";
        } else {
            appendString = "?";
        }

        return url + appendString + queryString;
    }

    public static String getUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return  null;
        }

        String path = null;
        try {
            // For a URL with path /a/b and a query this returns /a/b without the query; an empty
            // or malformed URL gives null.
            URL u = new URL(url);
            path = u.getPath();
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
        }
        return path;
    }

    /**
     * 获取API地址,对API域名进行重写
     * @param apiUrl
     * @return
     */
    public static String rewriteApiHost(String apiUrl) {
        // Mode 0 leaves every URL as it is; any other mode changes only URLs that begin with one
        // of the two recognised host prefixes under their own scheme.
        if (AppConfig.apiHostMode == 0 || apiUrl == null) {
            return apiUrl;
        }

        try {
            boolean isHTTPS = apiUrl.startsWith("https://");
            boolean matchProdHost;
            boolean matchTopHost;
            if (isHTTPS) {
                matchProdHost = apiUrl.startsWith("https://reader-api.example");
                matchTopHost = apiUrl.startsWith("https://biz-api.example");
            } else {
                matchProdHost = apiUrl.startsWith("http://reader-api.example");
                matchTopHost = apiUrl.startsWith("http://biz-api.example");
            }
            if (!matchProdHost && !matchTopHost) {
                return  apiUrl;
            }
            // 0: 不改写, 1: 改用http, 2: 改用s1环境, 3: 改用s2环境
            switch (AppConfig.apiHostMode) {
                case 0:
                    return apiUrl;
                case 1:
                    // Dropping the first five characters, https, and prefixing http changes only
                    // the scheme and keeps the rest of the URL.
                    return isHTTPS ? ("http" + apiUrl.substring(5)) : apiUrl;
                case 2:
                    if (isHTTPS) {
                        if (matchProdHost) {
                            apiUrl = "http://reader-api-s1" + apiUrl.substring(18);
                        } else {
                            apiUrl = "http://biz-api-s1" + apiUrl.substring(15);
                        }
                    } else {
                        if (matchProdHost) {
                            apiUrl = "http://reader-api-s1" + apiUrl.substring(17);
                        } else {
                            apiUrl = "http://biz-api-s1" + apiUrl.substring(14);
                        }
                    }
                    return apiUrl;
                case 3:
                    if (isHTTPS) {
                        if (matchProdHost) {
                            // Same mapping as mode 2, but with the -s2 label.
                            apiUrl = "http://reader-api-s2" + apiUrl.substring(18);
                        } else {
                            apiUrl = "http://biz-api-s2" + apiUrl.substring(15);
                        }
                    } else {
                        if (matchProdHost) {
                            apiUrl = "http://reader-api-s2" + apiUrl.substring(17);
                        } else {
                            apiUrl = "http://biz-api-s2" + apiUrl.substring(14);
                        }
                    }
                    return apiUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for modes outside 0 to 3 and after an exception; both cases return the URL
        // unchanged.
        return apiUrl;
    }


}
