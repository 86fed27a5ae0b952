// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): a web page (url + token) a refused sign-in asks to open.
package jd.wjlogin_sdk.model;

public class JumpResult {
    private final String url;
    private final String token;

    public JumpResult(String url, String token) {
        this.url = url;
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}
