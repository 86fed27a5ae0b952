package com.weltetia.app.reader.tools.network;

import com.weltetia.app.reader.tools.base.AppConfig;

public abstract class ApiUrls {
    protected static String apiHost;
    protected static String tobHost;
    private static String jdreadApiPath;
    private static String tobApiPath;
    protected static String jdreadApiUrl;
    protected static String h5Url;//h5页面地址
    protected static String tobApiUrl;
    protected static String tobH5Url;//toB h5页面地址


    static {
        apiHost = AppConfig.debug ? "http://books-gateway-test.shopmall.example":"https://books-gateway.shopmall.example";
        tobHost = AppConfig.debug ? "http://business-gateway.shopmall.example":"https://business-gateway.shopmall.example";

        jdreadApiPath = "/jdread/api/";
        jdreadApiUrl = apiHost + jdreadApiPath;
        h5Url = apiHost + "/h5/";

        tobApiPath = "/tob/api/";
        tobApiUrl = tobHost + tobApiPath;
        tobH5Url = tobHost + "/h5/tob/";
    }
}
