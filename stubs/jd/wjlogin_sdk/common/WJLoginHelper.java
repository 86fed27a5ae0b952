// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): signs in locally (phone + SMS code, account + password, outside tokens, the shopping app handing one back), keeps the credential (A2) and answers on the main looper.
package jd.wjlogin_sdk.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.HuaweiTokenInfo;
import jd.wjlogin_sdk.model.QRCodeScannedResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.model.WXTokenInfo;
import jd.wjlogin_sdk.util.MD5;

/**
 * There is no sign-in service: a phone number signs in with the last SMS code "sent" to it (the code
 * is written to the log, tag WJLoginHelper), an account with any non-empty password, and the outside
 * sign-ins (shopping app token, WeChat code, Huawei token) with any non-empty token. The credential
 * A2 is "A2.&lt;hex of the pin&gt;.&lt;random&gt;", kept in preferences so it survives a restart.
 */
public class WJLoginHelper {
    private static final String TAG = "WJLoginHelper";
    private static final String PREFS = "wjlogin_stand_in";
    private static final String KEY_A2 = "a2";
    private static final String KEY_PIN = "pin";
    /** Package of the vendor's shopping app, which hands out sign-in tokens. */
    private static final String SHOPPING_APP = "com.jingdong.app.mall";
    /** Where the shopping app hands its sign-in token back to the calling app. */
    private static final String SHOPPING_APP_RETURN = "openapp.jdreadermobile://jdlogin";
    private static final String KEY_SHOPPING_TOKEN = "shopping_app_token";
    private static final int SMS_INTERVAL_SECONDS = 60;
    private static final long SMS_VALID_MILLIS = 5 * 60 * 1000L;

    private static WJLoginHelper instance;

    private final Context context;
    private final ClientInfo clientInfo;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsSentAt = new HashMap<>();
    private int develop;
    private WJLoginExtendProxy extendProxy;

    private WJLoginHelper(Context context, ClientInfo clientInfo) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.clientInfo = clientInfo;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized WJLoginHelper createInstance(Context context, ClientInfo clientInfo) {
        if (instance == null) {
            instance = new WJLoginHelper(context, clientInfo);
        }
        return instance;
    }

    public void setDevelop(int develop) {
        this.develop = develop;
    }

    public void setWJLoginExtendProxy(WJLoginExtendProxy proxy) {
        this.extendProxy = proxy;
    }

    // ---- signed-in state ----

    public boolean hasLogin() {
        return !TextUtils.isEmpty(getA2());
    }

    public boolean isExistsA2() {
        return hasLogin();
    }

    public String getA2() {
        return prefs.getString(KEY_A2, "");
    }

    public String getPin() {
        return prefs.getString(KEY_PIN, "");
    }

    public void exitLogin() {
        clearLocalOnlineState();
    }

    public void clearLocalOnlineState() {
        prefs.edit().remove(KEY_A2).remove(KEY_PIN).apply();
    }

    /** Issues a fresh A2 for the signed-in pin. */
    public void refreshA2(final OnCommonCallback callback) {
        if (!hasLogin()) {
            fail(callback, (byte) 0x0d, "未登录");
            return;
        }
        signIn(getPin(), callback);
    }

    // ---- captcha, SMS code, password ----

    /** No risk check here, so no captcha session is needed: answers success. */
    public void getCaptchaSid(int type, JSONObject loginName, final OnCommonCallback callback) {
        success(callback);
    }

    public void sendMsgCodeForPhoneNumLogin4JD(String phone, String countryCode, String sid, String token,
                                               final OnDataCallback<SuccessResult> callback) {
        if (TextUtils.isEmpty(phone)) {
            error(callback, "手机号为空");
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Long sentAt = smsSentAt.get(phone);
        if (sentAt != null && now - sentAt < SMS_INTERVAL_SECONDS * 1000L) {
            FailResult result = new FailResult((byte) -76, "验证频繁，请稍后再试");
            result.setIntVal((int) (SMS_INTERVAL_SECONDS - (now - sentAt) / 1000L));
            fail(callback, result);
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsSentAt.put(phone, now);
        Log.i(TAG, "SMS code for " + phone + ": " + code);
        final SuccessResult result = new SuccessResult(SMS_INTERVAL_SECONDS);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /** Signs the phone in when the code is the one last sent to it and still valid. */
    public void checkMsgCodeForPhoneNumLogin4JD(String phone, String code, String countryCode, OnCommonCallback callback) {
        String sent = phone == null ? null : smsCodes.get(phone);
        Long sentAt = phone == null ? null : smsSentAt.get(phone);
        if (sent == null || sentAt == null || SystemClock.elapsedRealtime() - sentAt > SMS_VALID_MILLIS) {
            fail(callback, (byte) 66, "验证码已过期，请重新获取");
            return;
        }
        if (TextUtils.isEmpty(code) || !sent.equals(code.trim())) {
            fail(callback, (byte) 0x11, "短信验证码错误");
            return;
        }
        smsCodes.remove(phone);
        signIn(phone, callback);
    }

    public void setPasswordForPhoneNumLogin4JD(String phone, String password, String countryCode, OnCommonCallback callback) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            fail(callback, (byte) 0x06, "账号或密码不正确");
            return;
        }
        signIn(phone, callback);
    }

    /** md5Password is MD5.encrypt32 of the password; the hash of an empty password is refused. */
    public void JDLoginWithPasswordNew(String account, String md5Password, String captchaSid, String verifyToken,
                                      OnCommonCallback callback) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(md5Password) || md5Password.equals(MD5.encrypt32(""))) {
            fail(callback, (byte) 0x06, "账号或密码不正确");
            return;
        }
        signIn(account, callback);
    }

    // ---- outside sign-ins ----

    public boolean isJDAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(SHOPPING_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isJDAppSupportAPI() {
        return isJDAppInstalled();
    }

    /**
     * Plays the shopping app opened at the given link: its signed-in user agrees, and it hands a token
     * back to the calling app's return link, which the app passes on to loginWithToken.
     */
    public void openJDApp(Context from, String url, OnCommonCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SHOPPING_APP_RETURN + "?token=" + shoppingAppToken()));
        intent.setPackage(from.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            from.startActivity(intent);
            success(callback);
        } catch (ActivityNotFoundException e) {
            fail(callback, (byte) 0x0e, "本机尚未安装京东客户端");
        }
    }

    /** The token of the shopping app's one signed-in user, made once. */
    private String shoppingAppToken() {
        String token = prefs.getString(KEY_SHOPPING_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            token = "mall." + randomHex(8);
            prefs.edit().putString(KEY_SHOPPING_TOKEN, token).apply();
        }
        return token;
    }

    public void loginWithToken(String token, OnCommonCallback callback) {
        signInWithOutsideToken("jd_", token, callback);
    }

    public void wxLogin(WXTokenInfo tokenInfo, OnCommonCallback callback) {
        signInWithOutsideToken("wx_", tokenInfo == null ? null : tokenInfo.getCode(), callback);
    }

    public void huaweiAccountLogin(HuaweiTokenInfo tokenInfo, OnCommonCallback callback) {
        signInWithOutsideToken("hw_", tokenInfo == null ? null : tokenInfo.getAccessToken(), callback);
    }

    /** The web bind / check pages hand back a safe token; any non-empty one is accepted. */
    public void h5BackToApp(String safeToken, OnCommonCallback callback) {
        if (TextUtils.isEmpty(safeToken)) {
            fail(callback, (byte) 0x0f, "验证失败");
            return;
        }
        success(callback);
    }

    public void bindAccountLogin(String token, OnCommonCallback callback) {
        if (TextUtils.isEmpty(token)) {
            fail(callback, (byte) 0x0f, "绑定帐号失败");
            return;
        }
        success(callback);
    }

    // ---- QR code sign-in of another device ----

    public void confirmQRCodeScanned(String qrToken, final OnDataCallback<QRCodeScannedResult> callback) {
        if (TextUtils.isEmpty(qrToken)) {
            fail(callback, new FailResult((byte) 1, "二维码错误"));
            return;
        }
        final QRCodeScannedResult result = new QRCodeScannedResult((byte) 0, "确认登录");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public void confirmQRCodeLogined(String qrToken, OnCommonCallback callback) {
        confirmQRCodeLogined(qrToken, getA2(), getPin(), callback);
    }

    public void confirmQRCodeLogined(String qrToken, String a2, String pin, OnCommonCallback callback) {
        if (TextUtils.isEmpty(qrToken)) {
            fail(callback, (byte) 1, "二维码错误");
        } else if (TextUtils.isEmpty(a2) || !a2.equals(getA2()) || TextUtils.isEmpty(pin)) {
            fail(callback, (byte) 11, "请先登录");
        } else {
            Log.i(TAG, "QR sign-in confirmed for " + pin);
            success(callback);
        }
    }

    public void cancelQRCodeLogined(String qrToken, OnCommonCallback callback) {
        success(callback);
    }

    /**
     * A one-time token for signing a web page in; the page is on the local server when the
     * "reader.host" setting is on.
     */
    public void reqJumpToken(String jsonParam, final OnDataCallback<ReqJumpTokenResp> callback) {
        if (!hasLogin()) {
            fail(callback, new FailResult((byte) 0x0d, "未登录"));
            return;
        }
        String host = System.getProperty("reader.host");
        if (TextUtils.isEmpty(host)) {
            host = "https://passport.shopmall.example";
        }
        final ReqJumpTokenResp resp = new ReqJumpTokenResp(randomHex(16), host + "/passport/jump");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(resp);
            }
        });
    }

    // ---- helpers ----

    private void signInWithOutsideToken(String pinPrefix, String token, OnCommonCallback callback) {
        if (TextUtils.isEmpty(token)) {
            fail(callback, (byte) 0x0f, "授权失败");
            return;
        }
        signIn(pinPrefix + MD5.encrypt32(token).substring(0, 10), callback);
    }

    private void signIn(String pin, OnCommonCallback callback) {
        String a2 = "A2." + toHex(pin.getBytes(StandardCharsets.UTF_8)) + "." + randomHex(16);
        prefs.edit().putString(KEY_PIN, pin).putString(KEY_A2, a2).apply();
        Log.i(TAG, "signed in: " + pin + " (app " + (clientInfo == null ? "?" : clientInfo.getDwAppID()) + ")");
        success(callback);
    }

    private void success(final OnCommonCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private void fail(final OnCommonCallback callback, byte code, String message) {
        final FailResult result = new FailResult(code, message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(result);
            }
        });
    }

    private void fail(final OnDataCallback<?> callback, final FailResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(result);
            }
        });
    }

    private void error(final OnDataCallback<?> callback, String message) {
        final ErrorResult result = new ErrorResult(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
