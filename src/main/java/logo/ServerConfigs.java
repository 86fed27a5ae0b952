package logo;

import android.content.Context;
import android.os.Build;

import com.jd.sec.utils.LoadDoor;

import org.json.JSONObject;

/**
 * 拉取服务端灰度配置并保存到本地
 */
public class ServerConfigs {
    private ServerConfigs() {
    }

    public static ServerConfigs getInstance() {
        return InstanceHolder.instance;
    }

    public void loadServerConfigs() {
        try {
            if (!SyncReadTimeAndPageNumCallback.isNetworkAvailable(LogoConfig.getContext())) {
                return;
            }
            final String requestUrl = DeviceInfo.buildDeviceInfo(LogoConfig.getContext()).toString();
            if (LogoConfig.isDebug()) {
                Logger.d("LogoServerConfigs", "getGreyParams = " + requestUrl);
            }
            String responseData = LoadDoor.a().a(requestUrl);
            GreyConfig greyConfig = ResponseParser.parseGreyConfig(responseData);
            LogoPrefs.setGlobalSwitch(LogoConfig.getContext(), greyConfig.global);

            LogoPrefs.setGatherInterval(LogoConfig.getContext(), greyConfig.gatherInterval);

            LogoPrefs.setVerifyEnabled(LogoConfig.getContext(), greyConfig.verifyEid);

            LogoPrefs.setReportErrorEnabled(LogoConfig.getContext(), greyConfig.reportError);

            LogoPrefs.setRepairEidEnabled(LogoConfig.getContext(), greyConfig.repairEid);
        } catch (Exception e) {
            if (LogoConfig.isDebug()) {
                e.printStackTrace();
            }
            SyncGetBookNoteCallback.getInstance().reportException(e);
        }
    }

    static class InstanceHolder {
        static final ServerConfigs instance = new ServerConfigs();
    }

    static class DeviceInfo {
        static String getAppVersion(Context context) {
            String versionName = "";
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                if (LogoConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            return versionName;
        }

        static String getAppPackage(Context context) {
            return context.getPackageName();
        }

        static Integer getAppVersionCode(Context context) {
            int versionCode = 0;
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                if (LogoConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            return versionCode;
        }

        static String getDeviceModel() {
            return Build.MODEL;
        }

        static String getDeviceBrand() {
            return Build.BRAND;
        }

        static Integer getSdkVersion() {
            return Build.VERSION.SDK_INT;
        }

        static JSONObject buildDeviceInfo(Context context) {
            JSONObject jsonObject = new JSONObject();
            putPairs(jsonObject,
                    "appPackage", getAppPackage(context),
                    "appVersion", getAppVersion(context),
                    "appVersionCode", getAppVersionCode(context),
                    "fpVersion", UserStatusChangeCallback.getVersion(),
                    "uniqueId", DeviceUniqueId.getUniqueId(context),
                    "dModel", getDeviceModel(),
                    "dBrand", getDeviceBrand(),
                    "dVersion", getSdkVersion());
            return jsonObject;
        }

        static void putPairs(JSONObject jsonObject, Object... params) {
            try {
                if (params.length <= 0 || params.length % 2 != 0) {
                    return;
                }
                String key;
                Object value;
                for (int i = 0; i < params.length; i += 2) {
                    key = params[i] instanceof String ? (String) params[i] : "unknown";
                    value = params[i + 1];
                    if (value != null) {
                        jsonObject.put(key, value);
                    }
                }
            } catch (Exception e) {
                //ignore;
            }
        }
    }
}
