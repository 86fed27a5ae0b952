package com.weltetia.app.reader.psersonalcenter.request;

import com.weltetia.app.reader.psersonalcenter.event.DomainDnsRequest;

/**
 * The network diagnosis screen's look-up of the pinged hosts (handled by the domain DNS action).
 */
public class NetworkDiagnosisEvent extends DomainDnsRequest {
    public void setHosts(String hosts) {
        setDomain(hosts);
    }
}
