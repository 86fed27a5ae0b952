// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): refusal hooks of a sign-in through another account (WeChat, Huawei).
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public abstract class UnionLoginFailProcessor extends AbsFailureProcessor {

    /** The outside account has no phone bound yet (jump result: bind page). */
    public void onBind(FailResult result) {
        onCommonHandler(result);
    }

    /** The sign-in needs an SMS check first (jump result: check page). */
    public void onSendMsg(FailResult result) {
        onCommonHandler(result);
    }

    @Override
    public void handle(FailResult result) {
        if (result != null && result.getReplyCode() == 0x16) {
            onBind(result);
        } else if (result != null && result.getReplyCode() == -128) {
            onSendMsg(result);
        } else {
            onCommonHandler(result);
        }
    }
}
