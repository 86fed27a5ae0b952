// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): turns a refusal into a call of the hook for its reply code.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public abstract class AbsFailureProcessor {

    /** Reply codes with no hook of their own. */
    public abstract void onCommonHandler(FailResult result);

    /** Called by the callbacks' onFail; subclasses add hooks for the codes they know. */
    public void handle(FailResult result) {
        onCommonHandler(result);
    }
}
