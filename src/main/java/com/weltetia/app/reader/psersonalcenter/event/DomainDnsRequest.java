package com.weltetia.app.reader.psersonalcenter.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterDomainDNSResolutionEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

/**
 * Resolves a domain (or a comma-separated list of domains) through the HTTP-DNS service.
 */
public class DomainDnsRequest extends RouterEvent {
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getTag() {
        return "/personalcenter/domainDNSResolution";
    }

    public abstract static class Callback extends RouterCallBack<List<PersonalCenterDomainDNSResolutionEntity.DataBean>> {
        public Callback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
