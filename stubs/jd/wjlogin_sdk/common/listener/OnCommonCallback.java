// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): answer of a request without data (success, refusal, error).
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

public abstract class OnCommonCallback {
    private final AbsFailureProcessor failureProcessor;

    public OnCommonCallback() {
        this(null);
    }

    public OnCommonCallback(AbsFailureProcessor failureProcessor) {
        this.failureProcessor = failureProcessor;
    }

    public abstract void onSuccess();

    public abstract void onError(ErrorResult errorResult);

    /** Hands the refusal to the failure processor, if one was given. */
    public void onFail(FailResult failResult) {
        if (failureProcessor != null) {
            failureProcessor.handle(failResult);
        }
    }
}
