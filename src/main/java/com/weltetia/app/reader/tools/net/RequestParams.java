/*
 * Builds the parameter maps sent with network requests. buildCommonParams and buildRequestParams
 * gather device, app, user and network details into a new map and drop empty entries.
 * buildSignedParams starts from buildRequestParams, merges the caller's parameters and any
 * callback changes, and has RequestSigner sign the result. It returns the map to send, either as
 * plain entries or encrypted into one value.
 */
package com.weltetia.app.reader.tools.net;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.sign.TeamUtils;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    /**
     * Collects keys first and removes them after the loop, since removing from a HashMap while
     * iterating its entry set throws ConcurrentModificationException. Empty keys or values and the
     * text "null" in any case are dropped, so {"uid":"null","a":""} loses both entries.
     */
    private static void removeEmptyEntries(@NonNull Map<String, String> map) {
        List<String> removeKeys = new ArrayList<>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();

            if (TextUtils.isEmpty(key) || "null".equalsIgnoreCase(key)) {
                removeKeys.add(key);
                continue;
            }

            if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
                removeKeys.add(key);
            }
        }

        for (String key : removeKeys) {
            map.remove(key);
        }
    }

    public static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();

        params.put("uuid", DeviceInfoUtils.getUuid());
        // Screen size is sent as width*height, for example 1080*1920.
        params.put("sc", ScreenUtils.getScreenWidth(BaseApplication.getInstance()) + "*" + ScreenUtils.getScreenHeight(BaseApplication.getInstance()));
        params.put("client", "android");
        params.put("os", "android");
        params.put("build", AppInfoUtils.getVersionCode() +"");
        params.put("br", DeviceInfoUtils.getBrand());
        params.put("cv", AppInfoUtils.getVersionName());
        params.put("ov", URLEncoder.encode(Build.VERSION.RELEASE));
        params.put("uid", AppConfig.uid);
        params.put("suid", AppConfig.suid);
        params.put("model", AppInfoUtils.getModel());
        params.put("nt", NetWorkUtils.getNetWorkType(context).value);
        params.put("sp", NetWorkUtils.getCarrierName(context));
        params.put("app", RequestSigner.getInstance(BaseApplication.getJDApplication()).getAppId());

        if(TeamUtils.isSpecialVersion()){
            params.put("team_id", TeamUtils.getTeamId());
        }

        // Runs last, so entries with missing values, such as an empty uid, are left out.
        removeEmptyEntries(params);
        return params;
    }

    /**
     * Holds the same fields as buildCommonParams except app, plus ip and the tm and tid passed in
     * by buildSignedParams.
     */
    public static Map<String, String> buildRequestParams(Context context, String tm, String tid) {

        Map<String, String> map = new HashMap<>();

        map.put("uuid", DeviceInfoUtils.getUuid());
        map.put("sc", ScreenUtils.getScreenWidth(BaseApplication.getJDApplication()) + "*" + ScreenUtils.getScreenHeight(BaseApplication.getJDApplication()));
        map.put("client", "android");
        map.put("os", "android");
        map.put("build", AppInfoUtils.getVersionCode() +"");
        map.put("br", DeviceInfoUtils.getBrand());
        map.put("cv", AppInfoUtils.getVersionName());
        map.put("ov", URLEncoder.encode(Build.VERSION.RELEASE));
        map.put("ip", IpUtils.getIpAddress(BaseApplication.getJDApplication()));
        map.put("tm", tm);
        map.put("uid", AppConfig.uid);
        map.put("suid", AppConfig.suid);
        map.put("tid", tid);
        map.put("model", AppInfoUtils.getModel());
        map.put("nt", NetWorkUtils.getNetWorkType(context).value);
        map.put("sp",  NetWorkUtils.getCarrierName(context));

        if(TeamUtils.isSpecialVersion()){
            map.put("team_id", TeamUtils.getTeamId());
        }

        removeEmptyEntries(map);
        return map;
    }

    public static Map<String, String> buildSignedParams(Application application,
        String url, Map<String, String> params, boolean enc, ParamCallback callback) {
        // tm is the current time in milliseconds as text, and it is passed both in the map and to
        // the signer.
        final String tm = System.currentTimeMillis() + "";
        final String app = RequestSigner.getInstance(application).getAppId();
        final String salt = RequestSigner.getInstance(application).getSalt();
        final String tid = BaseApplication.getIDS();
        Map<String, String> head = new HashMap<>();
        final Map<String, String> VaryParams = RequestParams.buildRequestParams(application, tm, tid);

        // Caller parameters are cleaned in place, which changes the caller's map. They are added
        // after the defaults, so they replace any default with the same key.
        if (params != null && !params.isEmpty()) {
            removeEmptyEntries(params);
            VaryParams.putAll(params);
        }

        // The callback runs before signing, so the map passed to the signer includes any entries
        // it adds or changes.
        if(callback != null){
            callback.putParam(VaryParams);
            if (LogUtils.isDebug) {
                LogUtils.log("OKHttp", "url : " + url);
                LogUtils.log("OKHttp", "pararms : " + VaryParams);
            }
        }

        RequestSigner.getInstance(application).prepare();
        head.put("app", app);
        if (enc) {
            head.put("enc", "1");
        }
        // Without enc, app is put into the map only for the sign call and is removed afterwards,
        // since head already carries it. With enc, the map passed to sign has no app entry.
        if (!enc) {
            VaryParams.put("app", app);
        }
        VaryParams.put("sign", RequestSigner.getInstance(application).sign(app, tm, VaryParams.get("uuid"), salt, url, VaryParams, enc));
        if (!enc){
            VaryParams.remove("app");
        }
        // With enc, head holds app, enc=1 and a single params value built from the map, including
        // sign. Without enc, head holds app plus every parameter and sign as separate entries.
        if (enc) {
            head.put("params", RequestSigner.getInstance(application).encryptParams(VaryParams, enc));
        }
        if (!enc) {
            head.putAll(VaryParams);
        }

        return head;
    }

}
