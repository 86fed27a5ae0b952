package com.weltetia.app.reader.tools.transferip;

/**
 * One resolved host: its domain name (dn) and IP (item).
 */
public class DNSResolutionIPsBean {
    private String dn;
    private String item;

    public String getDn() {
        return dn;
    }

    public String getItem() {
        return item;
    }
}
