package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterDomainDNSResolutionEntity;
import com.weltetia.app.reader.psersonalcenter.event.DomainDnsRequest;

import java.util.List;

class DnsResolutionCallback extends DomainDnsRequest.Callback {
    final PersonalCenterNetworkDiagnosisActivity activity;

    DnsResolutionCallback(PersonalCenterNetworkDiagnosisActivity activity, LifecycleOwner owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<PersonalCenterDomainDNSResolutionEntity.DataBean> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PersonalCenterDomainDNSResolutionEntity.DataBean bean = data.get(i);
                String host = bean.getDn();
                String ip = bean.getItem();
                // Each record goes out as one SET_DIAGNOSIS_TEXT message: host and address separated
                // by two tabs, with a newline before and a blank line after.
                activity.sendDelayedMessage(PersonalCenterNetworkDiagnosisActivity.DiagnosisHandler.SET_DIAGNOSIS_TEXT, "\n" + host + "\t\t" + ip + "\n\n");
            }
            // SHOW_SAVE_BUTTON follows after 200 ms whether or not any records came back, so the
            // handler always receives it.
            activity.mHandler.sendEmptyMessageDelayed(PersonalCenterNetworkDiagnosisActivity.DiagnosisHandler.SHOW_SAVE_BUTTON, 200);
        } else {
            activity.mHandler.sendEmptyMessageDelayed(PersonalCenterNetworkDiagnosisActivity.DiagnosisHandler.SHOW_SAVE_BUTTON, 200);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // On failure SHOW_SAVE_BUTTON is sent at once, with no delay.
        activity.mHandler.sendEmptyMessage(PersonalCenterNetworkDiagnosisActivity.DiagnosisHandler.SHOW_SAVE_BUTTON);
    }
}
