// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): a successful answer with a number (e.g. the SMS countdown).
package jd.wjlogin_sdk.model;

public class SuccessResult {
    private final int intVal;

    public SuccessResult(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }
}
