package com.weltetia.app.reader.tools.transferip;

import java.util.List;

/**
 * Answer of the HTTP-DNS service: one entry per resolved host.
 */
public class DNSRequestResultBean {
    private List<DNSResolutionIPsBean> data;

    public List<DNSResolutionIPsBean> getData() {
        return data;
    }
}
