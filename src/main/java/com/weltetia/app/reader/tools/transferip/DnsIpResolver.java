/*
 * Starts a lookup of the five service hosts by sending one GET to ApiUrls.directIpUrl with a "dn"
 * header that lists them. DnsResolveCallback receives the reply.
 */
package com.weltetia.app.reader.tools.transferip;

import android.content.Context;

import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class DnsIpResolver {

    /**
     * The names are comma-separated. Each one must also be matched in DnsResolveCallback, which
     * ignores any other name in the reply.
     */
    private final String hosts = "storage.360buyimg.com,storage.jd.com,jdread-api.jd.com,jss.jd.com,s.360buyimg.com";

    public void requestResolution(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("dn", hosts);
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.directIpUrl;
        bundle.useCache = false;
        bundle.headers = headers;
        RequestHelper.get(bundle.url, headers, null, null, new DnsResolveCallback(this, context));
    }
}
