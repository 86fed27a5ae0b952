// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): an error that is not an answer of the sign-in service (exception, bad input).
package jd.wjlogin_sdk.model;

public class ErrorResult {
    private final String errorMsg;

    public ErrorResult(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "ErrorResult{" + errorMsg + "}";
    }
}
