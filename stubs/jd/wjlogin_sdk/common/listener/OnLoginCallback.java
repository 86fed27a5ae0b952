// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): answer of a sign-in; refusals go to the failure processor.
package jd.wjlogin_sdk.common.listener;

public abstract class OnLoginCallback extends OnCommonCallback {

    public OnLoginCallback(AbsFailureProcessor failureProcessor) {
        super(failureProcessor);
    }

    /** Runs before the answer is handed over. */
    protected void beforeHandleResult() {
    }

    /** Runs after the answer was handed over. */
    protected void afterHandleResult() {
    }
}
