// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): a Huawei ID access token used to sign in.
package jd.wjlogin_sdk.model;

public class HuaweiTokenInfo {
    private final String appId;
    private final String accessToken;

    public HuaweiTokenInfo(String appId, String accessToken) {
        this.appId = appId;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
