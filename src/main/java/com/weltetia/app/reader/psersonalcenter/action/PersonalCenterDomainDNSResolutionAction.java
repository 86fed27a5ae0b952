/*
 * Builds a domain lookup URL by appending the requested domain to a fixed query prefix, then
 * issues an uncached GET whose reply goes to DomainDnsCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.DomainDnsRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

@Route(path = "/personalcenter/domainDNSResolution")
public class PersonalCenterDomainDNSResolutionAction extends BaseDataAction<DomainDnsRequest> {

    /**
     * Resolved once per action instance through ApiUrls.pointHost. The domain is later appended
     * directly after the trailing dn= parameter.
     */
    private final String baseUrl = ApiUrls.pointHost("http://203.0.113.10/v1/d?dn=");

    @Override
    public void doAction(DomainDnsRequest request) {
        StringBuilder domainAddress = new StringBuilder(baseUrl);
        // An empty or null domain ends the action before any request is made, and no callback is
        // called.
        if (TextUtils.isEmpty(request.getDomain())) {
            return;
        }
        domainAddress.append(request.getDomain());
        RequestBundle reqBundle = new RequestBundle();
        reqBundle.url = domainAddress.toString();
        reqBundle.useCache = false;
        // The full URL doubles as the tag, so each looked-up domain gets its own tag.
        reqBundle.tag = domainAddress.toString();
        RequestHelper.getWithParams(reqBundle, new DomainDnsCallback(this, request));
    }
}
