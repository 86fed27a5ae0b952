/*
 * Turns the reply to a domain DNS resolution request into a router success or failure for
 * PersonalCenterDomainDNSResolutionAction. A non-200 status or a body that does not parse gives a
 * fixed "try again later" message together with the HTTP status. A parsed body is judged by
 * getRetCode, and when that is non-zero the server's own code and message are passed on.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterDomainDNSResolutionEntity;
import com.weltetia.app.reader.psersonalcenter.event.DomainDnsRequest;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.JsonUtils;

import okhttp3.Headers;

class DomainDnsCallback extends ParamCallback {
    final PersonalCenterDomainDNSResolutionAction action;
    final DomainDnsRequest request;

    DomainDnsCallback(final PersonalCenterDomainDNSResolutionAction action, final DomainDnsRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void onFailure(final int statusCode, final Headers headers, final Throwable throwable) {
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    @Override
    public void onSuccess(final int statusCode, final Headers headers, final String responseString) {
        if (statusCode == 200) {
            PersonalCenterDomainDNSResolutionEntity entity = JsonUtils.fromJson(responseString, PersonalCenterDomainDNSResolutionEntity.class);
            if (entity == null) {
                action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
            } else if (entity.getRetCode() == 0) {
                action.onRouterSuccess(request.getCallBack(), entity.getData());
            } else {
                action.onRouterFail(request.getCallBack(), entity.getRetCode(), entity.getMsg());
            }
        } else {
            action.onRouterFail(request.getCallBack(), statusCode, "获取失败，请稍后再试！");
        }
    }
}
