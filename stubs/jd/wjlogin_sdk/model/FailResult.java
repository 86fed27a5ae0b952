// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): a refusal of the sign-in service (reply code, message, extra data).
package jd.wjlogin_sdk.model;

public class FailResult {
    private byte replyCode;
    private String message;
    private int intVal;
    private String strVal;
    private JumpResult jumpResult;
    private QRCodeScannedResult qrCodeScannedResult;

    public FailResult(byte replyCode, String message) {
        this.replyCode = replyCode;
        this.message = message;
    }

    public byte getReplyCode() {
        return replyCode;
    }

    public String getMessage() {
        return message;
    }

    public int getIntVal() {
        return intVal;
    }

    public void setIntVal(int intVal) {
        this.intVal = intVal;
    }

    public String getStrVal() {
        return strVal;
    }

    public JumpResult getJumpResult() {
        return jumpResult;
    }

    public QRCodeScannedResult getQrCodeScannedResult() {
        return qrCodeScannedResult;
    }

    @Override
    public String toString() {
        return "FailResult{" + replyCode + " " + message + "}";
    }
}
