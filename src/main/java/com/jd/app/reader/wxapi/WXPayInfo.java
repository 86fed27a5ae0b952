/*
 * Holds the fields of a WeChat payment request, which WxPayRunnable copies one to one into a
 * PayReq. The JSON constructor fills every field except the app id from an order response, and the
 * no-argument constructor leaves the fields to the setters.
 */
package com.jd.app.reader.wxapi;

import org.json.JSONObject;

public class WXPayInfo {

    /**
     * No setter or JSON key changes this field, so every instance returns its initial value from
     * getAppId.
     */
    private String appId = "YOUR_WECHAT_APP_ID";
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public WXPayInfo(){
    }

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public WXPayInfo(JSONObject object) {
        // A null object leaves every field except appId as null.
        if (object == null){
            return;
        }
        // optString returns an empty string for a missing key, so absent fields become "" rather
        // than null.
        setPartnerId(object.optString("partnerId"));
        setPrepayId(object.optString("prepayId"));
        setNonceStr(object.optString("nonceStr"));
        setTimeStamp(object.optString("timeStamp"));
        // The JSON key "package" is stored in packageValue.
        setPackageValue(object.optString("package"));
        setSign(object.optString("sign"));
    }

}
