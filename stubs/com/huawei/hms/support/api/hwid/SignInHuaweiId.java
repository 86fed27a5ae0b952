// Stand-in for Huawei HMS account (not served): a signed-in Huawei ID (open id, name, tokens), kept as JSON between screens.
package com.huawei.hms.support.api.hwid;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInHuaweiId {
    private final String openId;
    private final String displayName;
    private final String accessToken;
    private final String idToken;

    public SignInHuaweiId(String openId, String displayName, String accessToken, String idToken) {
        this.openId = openId;
        this.displayName = displayName;
        this.accessToken = accessToken;
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("openId", openId);
        json.put("displayName", displayName);
        json.put("accessToken", accessToken);
        json.put("idToken", idToken);
        return json.toString();
    }

    public static SignInHuaweiId fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        return new SignInHuaweiId(json.optString("openId", null), json.optString("displayName", null),
                json.optString("accessToken", null), json.optString("idToken", null));
    }
}
