/*
 * Router event for a batch check. It carries matching lists of payment data and signatures, and
 * its tag equals ConsumeCheckSignaturesAction's @Route path. The nested callback type receives the
 * decoded payment data list on success.
 */
package com.jd.app.reader.huawei.iap.events;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

public class ConsumeCheckEvent extends RouterEvent {

    private List<String> paymentDataList;
    private List<String> signatureList;

    /**
     * Both lists are stored as passed, without copying and without null checks.
     */
    public ConsumeCheckEvent(List<String> paymentDataList, List<String> signatureList) {
        this.paymentDataList = paymentDataList;
        this.signatureList = signatureList;
    }

    public List<String> getPaymentDataList() {
        return paymentDataList;
    }

    public List<String> getSignatureList() {
        return signatureList;
    }

    @Override
    public String getTag() {
        return "/huawei/consumeCheckEvent";
    }

    /**
     * Success delivers the decoded payment data strings. A subclass binds either to a
     * LifecycleOwner or to the Application, and either one is passed straight to RouterCallBack.
     */
    public static abstract class ConsumeCheckCallback extends RouterCallBack<List<String>> {

        public ConsumeCheckCallback(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }

        public ConsumeCheckCallback(Application application) {
            super(application);
        }
    }
}
