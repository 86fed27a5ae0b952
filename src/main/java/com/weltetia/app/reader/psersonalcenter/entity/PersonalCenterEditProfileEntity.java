package com.weltetia.app.reader.psersonalcenter.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The edits made on the profile screen. Text fields stay null and numbers -1 until edited; only
 * edited fields are sent.
 */
public class PersonalCenterEditProfileEntity {
    private String avatar;
    private String ghostUserimg;
    private String nickname;
    private String realName;
    private int gender = -1;
    private String birth;
    private int province = -1;
    private int city = -1;
    private int district = -1;
    private String signature;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGhostUserimg() {
        return ghostUserimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * The edited fields under the keys of the user info (user/info POST body).
     */
    public JSONObject convertJSONObjcet() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(avatar)) {
                json.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(nickname)) {
                json.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(realName)) {
                json.put("realname", realName);
            }
            if (gender != -1) {
                json.put("gender", gender);
            }
            if (!TextUtils.isEmpty(birth)) {
                json.put("birthday", birth);
            }
            if (province != -1) {
                json.put("province", province);
            }
            if (city != -1) {
                json.put("city", city);
            }
            if (district != -1) {
                json.put("district", district);
            }
            if (signature != null) {
                json.put("signature", signature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
