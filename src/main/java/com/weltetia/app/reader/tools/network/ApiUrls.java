package com.weltetia.app.reader.tools.network;

import com.weltetia.app.reader.tools.base.AppConfig;

public abstract class ApiUrls {
    protected static String apiHost;
    protected static String tobHost;
    /**
     * The one network setting: system property "reader.host" (scheme, host and port, e.g.
     * http://127.0.0.1:8080) points every host the app names at one server; unset, the app keeps
     * its own hosts. Read once, when this class loads.
     */
    public static final String localHost = System.getProperty("reader.host");
    private static String jdreadApiPath;
    private static String tobApiPath;
    protected static String readerApiUrl;
    protected static String h5Url;//h5页面地址
    protected static String teamApiUrl;
    protected static String teamH5Url;//toB h5页面地址


    static {
        apiHost = AppConfig.debug ? "http://books-gateway-test.shopmall.example":"https://books-gateway.shopmall.example";
        tobHost = AppConfig.debug ? "http://business-gateway.shopmall.example":"https://business-gateway.shopmall.example";
        if (localHost != null && !localHost.isEmpty()) {
            apiHost = localHost;
            tobHost = localHost;
        }

        jdreadApiPath = "/jdread/api/";
        readerApiUrl = apiHost + jdreadApiPath;
        h5Url = apiHost + "/h5/";

        tobApiPath = "/tob/api/";
        teamApiUrl = tobHost + tobApiPath;
        teamH5Url = tobHost + "/h5/tob/";
    }

    /**
     * A fixed address the code names (pay gateway, reading report, HTTP-DNS, direct IP...) with its
     * scheme and host replaced by localHost when the setting is on; unchanged otherwise.
     */
    public static String pointHost(String url) {
        if (localHost == null || localHost.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return localHost + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    /**
     * A cookie domain the code names, or the setting's host when it is on.
     */
    public static String pointDomain(String domain) {
        if (localHost == null || localHost.isEmpty()) {
            return domain;
        }
        return java.net.URI.create(localHost).getHost();
    }
}
