// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): a one-time token and the page that signs a web view in with it.
package jd.wjlogin_sdk.model;

public class ReqJumpTokenResp {
    private final String token;
    private final String url;

    public ReqJumpTokenResp(String token, String url) {
        this.token = token;
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
