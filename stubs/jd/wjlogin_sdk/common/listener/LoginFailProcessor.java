// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): refusal hooks of a sign-in (account, password, risk checks).
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public abstract class LoginFailProcessor extends AbsFailureProcessor {

    public abstract void accountNotExist(FailResult result);

    public abstract void getBackPassword(FailResult result);

    public abstract void handle0x8(FailResult result);

    public abstract void handle0x64(FailResult result);

    public abstract void handle0x6a(FailResult result);

    public abstract void handleBetween0x77And0x7a(FailResult result);

    public abstract void handleBetween0x7bAnd0x7e(FailResult result);

    public abstract void onSendMsg(FailResult result);

    public abstract void onSendMsgWithoutDialog(FailResult result);

    @Override
    public void handle(FailResult result) {
        if (result == null) {
            onCommonHandler(null);
            return;
        }
        int code = result.getReplyCode();
        if (code == 0x06) {
            accountNotExist(result);
        } else if (code == 0x0c) {
            getBackPassword(result);
        } else if (code == 0x08) {
            handle0x8(result);
        } else if (code == 0x64) {
            handle0x64(result);
        } else if (code == 0x6a) {
            handle0x6a(result);
        } else if (code >= 0x77 && code <= 0x7a) {
            handleBetween0x77And0x7a(result);
        } else if (code >= 0x7b && code <= 0x7e) {
            handleBetween0x7bAnd0x7e(result);
        } else if (code == -128) {
            onSendMsg(result);
        } else if (code == -127 || code == -126) {
            onSendMsgWithoutDialog(result);
        } else {
            onCommonHandler(result);
        }
    }
}
