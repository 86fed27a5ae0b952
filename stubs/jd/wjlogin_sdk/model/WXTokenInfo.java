// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): the WeChat authorisation code used to sign in.
package jd.wjlogin_sdk.model;

public class WXTokenInfo {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
