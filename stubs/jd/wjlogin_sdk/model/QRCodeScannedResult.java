// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): what a scanned sign-in QR code asks for.
package jd.wjlogin_sdk.model;

public class QRCodeScannedResult {
    private final byte type;
    private final String buttonTip;

    public QRCodeScannedResult(byte type, String buttonTip) {
        this.type = type;
        this.buttonTip = buttonTip;
    }

    public byte getType() {
        return type;
    }

    public String getButtonTip() {
        return buttonTip;
    }
}
