package com.weltetia.app.reader.tools.network;

public class PageNames {
    /**
     * The same page name that ApiUrls.vipDetailsUrl appends to h5Url.
     */
    public static String vipDetailsPage = "p_vip_details";
}
