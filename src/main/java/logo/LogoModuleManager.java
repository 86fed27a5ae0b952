package logo;

import android.content.Context;
import android.text.TextUtils;

import com.jd.sec.utils.LoadDoor;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoModuleManager {
    public static final String TAG = "LogoModuleManager";
    private static ReentrantLock lock = new ReentrantLock();
    private static LogoModuleManager instance;
    Context context;
    private static boolean initialized = false;

    private LogoModuleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LogoModuleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoModuleManager.class) {
                if (instance == null) {
                    instance = new LogoModuleManager(context);
                }
            }
        }
        return instance;
    }

    void recreateEidAsync() {
        ThreadPool.getInstance().execute(new EidRecreateTask(this));
    }

    private void initEid() {
        try {
            String eid = getLocalEid();
            if (!TextUtils.isEmpty(eid)) {
                if (LogoConfig.isDebug()) {
                    Logger.d(TAG, "has eid, need return");
                }
                return;
            }
            fetchEid();
        } catch (LogoException e) {
            if (LogoConfig.isDebug()) {
                e.printStackTrace();
            }
            SyncGetBookNoteCallback.getInstance().reportException(e);
            if (ErrorCode.NO_CONNECT_ERROR.getCode().equals(e.getErrorCode().getCode())) {
                NetworkStateReceiver.getInstance(context).setListener(new NetworkRetryCallback(LogoModuleManager.this));
            } else if (ErrorCode.TIMEOUT_ERROR.getCode().equals(e.getErrorCode().getCode())) {
                recreateEidAsync();
            }
        } catch (Exception e) {
            if (LogoConfig.isDebug()) {
                e.printStackTrace();
            }
            SyncGetBookNoteCallback.getInstance().reportException(e);
        }
    }

    final void fetchEid() throws IOException, LogoException, JSONException {
        if (!LoadDoor.a().b()) {
            throw new LogoException(ErrorCode.JNI_LOAD_ERROR);
        }
        if (!SyncReadTimeAndPageNumCallback.isNetworkAvailable(context)) {
            throw new LogoException(ErrorCode.NO_CONNECT_ERROR);
        }

        if (!LogoPrefs.isGlobalEnabled(context)) {
            if (LogoConfig.isDebug()) {
                Logger.d(TAG, "global switch enable == false");
            }
            return;
        }

        JSONObject requestJSONObject = CheckComicsPayBackRunnable.buildEidRequest(context);
        String data = LoadDoor.a().a(requestJSONObject.toString());

        if (TextUtils.isEmpty(data)) {
            throw new LogoException(ErrorCode.COLLECT_ERROR.withDetail("original info = " + requestJSONObject));
        }
        storeEid(ResponseParser.parseEid(data));
        markChangedFields(requestJSONObject);
    }

    public String getLocalEid() {
        try {
            return EidStorage.getInstance().getEid();
        } catch (Exception e) {
            if (LogoConfig.isDebug()) {
                e.printStackTrace();
            }
            SyncGetBookNoteCallback.getInstance().reportException(e);
        }
        return "";
    }

    private void markChangedFields(JSONObject original) throws JSONException {
        String eid = getLocalEid();
        if (TextUtils.isEmpty(eid)) {
            return;
        }

        String oldEid = original.optString("oldEid");
        boolean oldEidChange = !TextUtils.isEmpty(oldEid);
        if (oldEidChange) {
            oldEidChange = LogoPrefs.checkOldEidChanged(context, HashUtil.hash(eid + oldEid));
        }

        JSONObject deviceInfo = original.getJSONObject("deviceInfo");

        String imei = deviceInfo.optString("imei");
        boolean imeiChange = !TextUtils.isEmpty(imei);
        if (imeiChange) {
            imeiChange = LogoPrefs.checkImeiChanged(context, HashUtil.hash(imei));
        }

        String androidId = deviceInfo.optString("android_id");
        boolean androidIdChange = !TextUtils.isEmpty(androidId);
        if (androidIdChange) {
            androidIdChange = LogoPrefs.checkAndroidIdChanged(context, HashUtil.hash(androidId));
        }

        String macs = deviceInfo.optString("mac");
        boolean macsChange = !TextUtils.isEmpty(macs);
        if (macsChange) {
            macsChange = LogoPrefs.checkMacChanged(context, HashUtil.hash(macs));
        }

        String serialNo = deviceInfo.optString("serialno");
        boolean serialNoChange = !TextUtils.isEmpty(serialNo);
        if (serialNoChange) {
            serialNoChange = LogoPrefs.checkSerialChanged(context, HashUtil.hash(serialNo));
        }
        if (LogoConfig.isDebug()) {
            Logger.d(TAG, "markFields\n"
                    + (imeiChange ? "imei changed:" + Arrays.toString(LogoPrefs.getImeiHashes(context)) + "\n" : "")
                    + (macsChange ? "mac changed:" + Arrays.toString(LogoPrefs.getMacHashes(context)) + "\n" : "")
                    + (androidIdChange ? "androidId changed:" + Arrays.toString(LogoPrefs.getAndroidIdHashes(context)) + "\n" : "")
                    + (serialNoChange ? "sn changed:" + Arrays.toString(LogoPrefs.getSerialHashes(context)) + "\n" : "") + "\n"
                    + (oldEidChange ? "oldEid relate:" + LogoPrefs.getOldEidHashes(context) + "\n" : ""));
        }
    }

    private void storeEid(EidResult eidResult) throws LogoException {
        String newEidString = eidResult.eid;
        String oldEidString = getLocalEid();
        boolean eidIsEmpty = TextUtils.isEmpty(newEidString);
        boolean oldEidIsEmpty = TextUtils.isEmpty(oldEidString);
        if (!eidIsEmpty) {
            LogoPrefs.storeEidHash(context, HashUtil.hash(newEidString));
            if (!EidStorage.getInstance().saveEid(newEidString)) {
                throw new LogoException(ErrorCode.STORE_ERROR);
            }
            if (getLocalEid().length() != 116) {
                if (LogoConfig.isDebug()) {
                    Logger.d(TAG, "bad eid = " + eidResult.eid + ",eid.length = " + eidResult.eid.length());
                }
                throw new LogoException(ErrorCode.FORMAT_ERROR.withDetail("bad eid =" + getLocalEid()));
            }
        } else {
            // eid 是空
            if (!oldEidIsEmpty) {
                if (eidResult.success) {
                    LogoPrefs.storeEidHash(context, HashUtil.hash(oldEidString));
                }
            }
        }
    }

    private void syncDeviceInfo() throws IOException, JSONException {
        if (!LogoPrefs.isEidRepairEnabled(context)) {
            return;
        }
        if (!LoadDoor.a().b()) {
            throw new LogoException(ErrorCode.JNI_LOAD_ERROR);
        }
        if (!SyncReadTimeAndPageNumCallback.isNetworkAvailable(context)) {
            throw new LogoException(ErrorCode.NO_CONNECT_ERROR);
        }
        String eid = getLocalEid();
        if (TextUtils.isEmpty(eid)) {
            return;
        }

        String serverUrl = UrlConfig.serverUrl;
        JSONObject requestJSONObject = CheckComicsPayBackRunnable.buildRepairRequest(context);
        if (!requestJSONObject.has("oldEid") && !requestJSONObject.has("deviceInfo")) {
            return;
        }
        if (LogoConfig.isDebug()) {
            Logger.d(TAG, "urlString=" + serverUrl + ",request=" + requestJSONObject);
        }

        String encodingData = LoadDoor.a().a(requestJSONObject.toString());

        if (TextUtils.isEmpty(encodingData)) {
            throw new LogoException(ErrorCode.COLLECT_ERROR.withDetail("original info = " + requestJSONObject));
        }
        String response = SyncReadTimeAndPageNumCallback.post(serverUrl, encodingData);
        if (LogoConfig.isDebug()) {
            Logger.d(TAG, "urlString=" + serverUrl + ",response=" + response);
        }
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject.getInt("statuscode") == 200) {
            markChangedFields(requestJSONObject);
        }
    }

    private void verifyLogo() throws IOException, LogoException, ParseException {
        String eid = getLocalEid();
        if (TextUtils.isEmpty(eid)) {
            if (LogoConfig.isDebug()) {
                Logger.d(TAG, "local logo is empty, not need verify.");
            }
            return;
        }

        String eidHash = HashUtil.hash(eid);
        boolean lastResult = LogoPrefs.isLastVerifyPassed(context, eidHash);
        if (LogoConfig.isDebug()) {
            Logger.d(TAG, "last verify result = " + lastResult);
        }
        if (lastResult) {
            return;
        }

        String[] fields = CheckComicsPayBackRunnable.getVerifyFields(context);
        boolean localResult = LoadDoor.a().a(context, eid, fields);
        if (LogoConfig.isDebug()) {
            Logger.d(TAG, "local verify result = " + localResult);
        }
        if (localResult) {
            return;
        }

        String params = CheckComicsPayBackRunnable.buildVerifyParams(context);
        if (LogoConfig.isDebug()) {
            Logger.d(TAG, "server verify params = " + params);
        }
        String response = LoadDoor.a().a(params);
        if (TextUtils.isEmpty(response)) {
            throw new LogoException(ErrorCode.COLLECT_ERROR.withDetail("original info = " + params));
        }
        EidResult eidResult = ResponseParser.parseVerifyEid(response);
        storeEid(eidResult);
    }

    private void scheduleGather() {
        if (!LogoPrefs.isGatherEnabled(context)) {
            return;
        }
        String eid = getLocalEid();
        if (TextUtils.isEmpty(eid)) {
            return;
        }
        TaskScheduler.schedule(new GatherTask(this), 5 * 1000);
    }

    final void gatherInBackground() {
        ThreadPool.getInstance().execute(new GatherUploadTask(this));
    }

    private void tryVerifyLogo() {
        try {
            if (!LogoPrefs.isVerifyEnabled(context)) {
                return;
            }

            verifyLogo();
        } catch (Exception e) {
            if (LogoConfig.isDebug()) {
                e.printStackTrace();
            }
            SyncGetBookNoteCallback.getInstance().reportException(e);
        }
    }

    public void init2() {
        try {
            lock.tryLock(10L, TimeUnit.SECONDS);
            if (initialized) {
                return;
            }
            SyncDataSuccessRunnable sdkRunnable = SyncDataSuccessRunnable.getInstance();
            sdkRunnable.setDebugMode(LogoConfig.isDebug());
            sdkRunnable.setVersion(UserStatusChangeCallback.getVersion());
            sdkRunnable.init(context, UrlConfig.appKey);

            ServerConfigs.getInstance().loadServerConfigs();

            initEid();

            tryVerifyLogo();

            scheduleGather();

            syncDeviceInfo();

            // 自有服务逻辑处理结束，初始化插件
            // 加载 ShapeProxy 和 GetBack 插件
            ProxyManager.getInstance(context).init();

            // 初始化 GetBack
            GetBackProxy.getInstance().setDebugMode(LogoConfig.isDebug());
            GetBackProxy.getInstance().init(context);
            initialized = true;
        } catch (Exception e) {
            if (LogoConfig.isDebug()) {
                e.printStackTrace();
            }
            SyncGetBookNoteCallback.getInstance().reportException(e);
        } finally {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }
}
