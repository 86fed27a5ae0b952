/*
 * Builds request signatures and key material: a team name and key pair chosen by build type, an
 * MD5 signature over sorted request parameters, and calls into decryptionoperation keyed by a
 * prefix made from those. getTeamName, getServerKeys and getAppKey check TeamUtils in the same
 * order, college first, then the special version, then the default, so the three always agree.
 * sign and signRequest sort parameters by key before joining and hashing them, while encryptParams
 * joins them in the map's own order. One instance is created lazily under a class lock.
 */
package com.weltetia.app.reader.tools.sign;

import android.app.Application;
import android.text.TextUtils;

import com.jd.encryption.newencrypt.decryptionoperation;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 请求加解密
 */
public class RequestSigner {

    /**
     * 用于签名时拼接字符串
     */
    private final String appName = "jdread-app";
    private final String teamTag = "tob";
    private final String collegeTeamTag = "tob-college";

    /**
     * Each pair is split around the team name: buildSignPrefix puts the team tag between part 0
     * and part 1, while getAppKey joins the two parts directly.
     */
    private final String defaultKeys[] = new String[]{"DEFAULT_KEY_PART_1", "DEFAULT_KEY_PART_2"};
    private final String versionKeys[] = new String[]{"TOB_KEY_PART_1", "TOB_KEY_PART_2"};
    private final String collegeKeys[] = new String[]{"COLLEGE_KEY_PART_1", "COLLEGE_KEY_PART_2"};

    /**
     * Passed unchanged to every decryptionoperation call; nothing here changes it from 0.
     */
    private int cryptoMode = 0;

    private Application application;

    private static RequestSigner instance;

    /**
     * The Application from the first call is kept; arguments to later calls are ignored.
     */
    public static RequestSigner getInstance(Application application) {
        synchronized (RequestSigner.class) {
            if (instance == null) {
                instance = new RequestSigner(application);
            }
        }
        return instance;
    }

    private RequestSigner(Application application) {
        setApplication(application);
    }


    /**
     * Plain String.compareTo order compares UTF-16 code units, so uppercase keys sort before
     * lowercase ("Z" before "a"), and a null key throws NullPointerException when inserted into
     * the TreeMap.
     */
    class KeyComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }

    }

    /**
     * Form-style UTF-8 encoding, so a space becomes "+" and "&" becomes "%26"; a value StringUtils
     * judges empty is returned unchanged.
     */
    private String encodeValue(String v) {
        if (!StringUtils.isEmpty(v)) {
            try {
                return URLEncoder.encode(v, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    /**
     * Passes the input, the current sign prefix and cryptoMode to decryptionoperation.b.
     */
    public String encrypt(String appKey) {
        return decryptionoperation.b(appKey, buildSignPrefix(), cryptoMode);
    }

    /**
     * College builds are checked first because isSpecialVersion is also true for them.
     */
    public String[] getServerKeys() {
        String[] keys;
        if (TeamUtils.isCollege()) {
            keys = collegeKeys;
        } else if (TeamUtils.isSpecialVersion()) {
            keys = versionKeys;
        } else {
            keys = defaultKeys;
        }
        return keys;
    }

    /**
     * The params are joined in the order the given map iterates, not sorted; a null or empty map
     * passes null on.
     */
    public String encryptParams(Map<String, String> params, boolean encode) {
        return decryptionoperation.b(joinParams(params, encode), buildSignPrefix(), cryptoMode);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getTeamName() {
        String teamName;
        if (TeamUtils.isCollege()) {
            teamName = collegeTeamTag;
        } else if (TeamUtils.isSpecialVersion()) {
            teamName = teamTag;
        } else {
            teamName = appName;
        }
        return teamName;
    }

    public String getAppKey() {
        String firstKey;
        String secondKey;
        if (TeamUtils.isCollege()) {
            firstKey = collegeKeys[0];
            secondKey = collegeKeys[1];
        } else if (TeamUtils.isSpecialVersion()) {
            firstKey = versionKeys[0];
            secondKey = versionKeys[1];
        } else {
            firstKey = defaultKeys[0];
            secondKey = defaultKeys[1];
        }
        return firstKey + secondKey;
    }

    /**
     * Example: a non-college build with the special version on gives versionKeys[0] + "tob" +
     * versionKeys[1].
     */
    public String buildSignPrefix() {
        String teamName = getTeamName();
        String[] serverKeys = getServerKeys();
        String signKey = serverKeys[0]
                + teamName
                + serverKeys[1];
        return signKey;
    }

    /**
     * With isCollege true, a non-college build always gets the special-version keys and "tob",
     * even when the special version is off; with false it equals buildSignPrefix.
     */
    public String buildSignKey(boolean isCollege) {
        if (isCollege) {
            if (TeamUtils.isCollege()) {
                return collegeKeys[0]
                        + collegeTeamTag
                        + collegeKeys[1];
            } else {
                return versionKeys[0]
                        + teamTag
                        + versionKeys[1];
            }
        } else {
            return buildSignPrefix();
        }
    }

    /**
     * Same key and mode as encrypt, but through decryptionoperation.a.
     */
    public String decrypt(String appKey) {
        return decryptionoperation.a(appKey, buildSignPrefix(), cryptoMode);
    }

    public String decryptWithKey(String appKey, boolean isCollege) {
        return decryptionoperation.a(appKey, buildSignKey(isCollege), cryptoMode);
    }

    /**
     * The "app" request parameter: the name of the current group (jdread-app, tob or tob-college),
     * which tells the server which keys sign and encrypt the request.
     */
    public String getAppId() {
        return getTeamName();
    }

    /**
     * The secret mixed into each signature: both key parts of the current group.
     */
    public String getSalt() {
        return getAppKey();
    }

    /**
     * Called before each signing: a signer made before the Application was known picks it up.
     */
    public void prepare() {
        if (application == null) {
            setApplication(BaseApplication.getJDApplication());
        }
    }

    /**
     * The request signature, in the scheme of signRequest with the app id in place of the method
     * and uuid + salt as the user ids: md5(md5(app + path + tm) + uuid + salt + sorted k=v), the
     * values URL-encoded when the params travel encrypted.
     */
    public String sign(String app, String tm, String uuid, String salt, String path, Map<String, String> params, boolean enc) {
        // A null uuid counts as empty.
        return signRequest(app, path, tm, null, (uuid == null ? "" : uuid) + salt, params, enc);
    }

    /**
     * Returns null when any of the three parts is empty, otherwise the MD5 of their plain
     * concatenation.
     */
    public String hashConcat(String method, String urlPath, String timestamp) {
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(urlPath) || TextUtils.isEmpty(timestamp)) {
            return null;
        }
        return Md5Utils.md5(method + urlPath + timestamp);
    }

    /**
     * Null or empty params give null before any hashing; userAgent is not part of the hash.
     */
    public String signRequest(String method, String urlPath, String timestamp, String userAgent, String userIds, Map<String, String> bodyParams, boolean encode) {
        if (bodyParams == null || bodyParams.isEmpty()) {
            return null;
        }
        Map<String, String> bodyParamsSorted = sortParams(bodyParams);
        // Example: params {b=2, a=x y} with encode true are sorted and joined as "a=x+y&b=2", then
        // hashed as md5(hashConcat result + userIds + that string).
        return Md5Utils.md5(hashConcat(method, urlPath, timestamp) + userIds + joinParams(bodyParamsSorted, encode));
    }

    /**
     * 以 key=value 用 & 拼接参数，encode 为 true 时对 value 做 URLEncoder 编码
     */
    public String joinParams(Map<String, String> params, boolean encode) {
        // Example: {a=1, b=2} gives "a=1&b=2"; the "&" appended after the last pair is cut off.
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(entry.getKey())
                    .append("=")
                    .append(encode ? encodeValue(entry.getValue()) : entry.getValue())
                    .append("&");
        }
        return sb.substring(0, sb.length() - 1);
    }

    public Map<String, String> sortParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        // Copying into a TreeMap makes iteration, and so joinParams, follow key order; the
        // caller's map is left as it was.
        Map<String, String> bodyParamsSorted = new TreeMap<>(new KeyComparator());
        bodyParamsSorted.putAll(params);
        return bodyParamsSorted;
    }

}
