// Stand-in for Huawei HMS account (not served): what a Huawei ID sign-in asks for (id token, access token).
package com.huawei.hms.support.api.hwid;

public class HuaweiIdSignInOptions {
    public static final HuaweiIdSignInOptions DEFAULT_SIGN_IN = new HuaweiIdSignInOptions(false, false);

    private final boolean idToken;
    private final boolean accessToken;

    private HuaweiIdSignInOptions(boolean idToken, boolean accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    public static class Builder {
        private boolean idToken;
        private boolean accessToken;

        public Builder(HuaweiIdSignInOptions options) {
            this.idToken = options.idToken;
            this.accessToken = options.accessToken;
        }

        public Builder requestIdToken(String serverClientId) {
            idToken = true;
            return this;
        }

        public Builder requestAccessToken() {
            accessToken = true;
            return this;
        }

        public HuaweiIdSignInOptions build() {
            return new HuaweiIdSignInOptions(idToken, accessToken);
        }
    }
}
