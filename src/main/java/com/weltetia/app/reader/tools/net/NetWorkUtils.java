/*
 * Queries the connectivity and telephony services for network state, and keeps the state that
 * turns network changes into NetworkEvent posts. The package-private static fields are shared with
 * ConnectivityCallback and ConnectivityReceiver. registerNetworkListener seeds currentType, and
 * the listeners then update it through dispatchConnectionChange or their own disconnect handling.
 * previousType and lastChangeTime let a quick reconnect after a loss be reported as a switch.
 * Calls to registerNetworkListener are paired with unregisterNetworkListener on the same SDK
 * branch. The boolean and active-type lookups catch service failures and fall back to false, NONE
 * or -1.
 */
package com.weltetia.app.reader.tools.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

public class NetWorkUtils {
    /**
     * Last known state as seen by the listeners. It is null until registerNetworkListener runs,
     * and dispatchConnectionChange treats null like any state other than WIFI or MOBILE.
     */
    static NetWorkType currentType;
    /**
     * State held just before the most recent disconnect; only the disconnect handlers write it.
     */
    static NetWorkType previousType;

    /**
     * Time of the most recent disconnect in epoch milliseconds. It starts at 0, so a connection
     * before any loss is never treated as a switch.
     */
    static long lastChangeTime;
    /**
     * Window for treating a reconnect as a switch. If mobile is lost at t and Wi-Fi arrives at
     * t+5000, then 5000 < 12000 and MOBILE_TO_WIFI is posted; if Wi-Fi arrives at t+15000,
     * WIFI_CONNECTED is posted.
     */
    static long switchTimeoutMillis = 12000L;

    static ConnectivityManager.NetworkCallback networkCallback;
    static BroadcastReceiver connectivityReceiver;

    static {
        // Only one listener object is created, matching the branch that registerNetworkListener
        // and unregisterNetworkListener take at this SDK level; the other field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new ConnectivityCallback();
        } else {
            connectivityReceiver = new ConnectivityReceiver();
        }
    }

    public enum NetWorkType {
        NONE("none"), UNKNOWN("UnKnown"), WIFI("WiFi"), MOBILE("mobile"),
        NET2G("2G"), NET3G("3G"), NET4G("4G");

        /**
         * Text sent as the nt request parameter by RequestParams.
         */
        public String value;

        NetWorkType(String value) {
            this.value = value;
        }
    }

    /**
     * Posts at most one event, then sets currentType to WIFI or MOBILE, so a repeated call with
     * the same flag posts nothing. A direct change from the other type is a switch. From any other
     * state (NONE, UNKNOWN or null) it is a switch only if previousType is the other type and the
     * loss was within switchTimeoutMillis; otherwise it is a plain connected event.
     */
    static void dispatchConnectionChange(boolean wifi) {
        long time = System.currentTimeMillis();

        if (wifi) {
            if (currentType == NetWorkType.MOBILE) {
                //切换到wifi，发送切换网络
                EventBus.getDefault().post(new NetworkEvent(NetworkEvent.MOBILE_TO_WIFI));
            } else if (currentType != NetWorkType.WIFI) {
                //从无网切换到wifi，判断切换时间，如果切换时间短，且上一个状态为移动网络，依然认为是移动切换到wifi
                //否则认为是普通的接上wifi
                if (time - lastChangeTime < switchTimeoutMillis
                        && previousType == NetWorkType.MOBILE) {
                    EventBus.getDefault().post(new NetworkEvent(NetworkEvent.MOBILE_TO_WIFI));
                } else {
                    EventBus.getDefault().post(new NetworkEvent(NetworkEvent.WIFI_CONNECTED));
                }
            }
            currentType = NetWorkType.WIFI;
        } else {
            if (currentType == NetWorkType.WIFI) {
                //切换到移动网络
                EventBus.getDefault().post(new NetworkEvent(NetworkEvent.WIFI_TO_MOBILE));
            } else if (currentType != NetWorkType.MOBILE) {
                //从无网切换到移动网络
                if (time - lastChangeTime < switchTimeoutMillis
                        && previousType == NetWorkType.WIFI) {
                    EventBus.getDefault().post(new NetworkEvent(NetworkEvent.WIFI_TO_MOBILE));
                } else {
                    EventBus.getDefault().post(new NetworkEvent(NetworkEvent.MOBILE_CONNECTED));
                }
            }
            currentType = NetWorkType.MOBILE;
        }
    }



    /**
     * 获取网络连接类型
     *
     * @param con Context
     * @return 网络类型
     */
    public static NetWorkType getNetWorkType(final Context con) {

        // WIFI
        final int type = getActiveNetworkTypeId(con);
        // The type id is taken from the active network even when that network is not connected.
        // With no active network the id is -1 and the result is UNKNOWN, so this method never
        // returns NONE or MOBILE.
        if (type == ConnectivityManager.TYPE_WIFI) {
            return NetWorkType.WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE
                || type == ConnectivityManager.TYPE_MOBILE_DUN
                || type == ConnectivityManager.TYPE_MOBILE_HIPRI
                || type == ConnectivityManager.TYPE_MOBILE_MMS
                || type == ConnectivityManager.TYPE_MOBILE_SUPL) {
            // The subtype comes from TelephonyManager rather than NetworkInfo and is bucketed into
            // a generation; any subtype not listed below yields UNKNOWN.
            int networkType = getTelephonyManager(con).getNetworkType();
            int networkClass;
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    networkClass = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    networkClass = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkClass = 4;
                    break;
                default:
                    networkClass = -1;
            }

            if (networkClass == 2) {
                return NetWorkType.NET2G;
            } else if (networkClass == 3) {
                return NetWorkType.NET3G;
            } else if (networkClass == 4) {
                return NetWorkType.NET4G;
            } else {
                return NetWorkType.UNKNOWN;
            }
        } else {
            return NetWorkType.UNKNOWN;
        }
    }

    /**
     * Reads the subscriber ID and maps a few fixed prefixes to carrier names. Any other ID is
     * returned unchanged, and a null ID or any exception gives "unknow".
     */
    public static String getCarrierName(Context context) {
        String carrierName = "unknow";
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iPhoneNumber = iPhoneManager.getSubscriberId();
            if (iPhoneNumber == null) {
                return "unknow";
            }
            if (iPhoneNumber.startsWith("46000") || iPhoneNumber.startsWith("46002") || iPhoneNumber.startsWith("46007")) {
                carrierName = "中国移动";
            } else if (iPhoneNumber.startsWith("46001") || iPhoneNumber.startsWith("46006")) {
                carrierName = "中国联通";
            } else if (iPhoneNumber.startsWith("46003") || iPhoneNumber.startsWith("46005") || iPhoneNumber.startsWith("46011")) {
                carrierName = "中国电信";
            } else {
                carrierName = iPhoneNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carrierName;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true if any network the connectivity service reports is connected, not just the
        // active one; a service failure or a null list gives false.
        NetworkInfo[] networkInfos = null;
        try {
            networkInfos = getConnectivityManager(context).getAllNetworkInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (networkInfos != null) {
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Same as isNetworkConnected. */
    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /** Same as isNetworkConnected. */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Same as isMobileConnected. */
    public static boolean isMobileNetwork(Context context) {
        return isMobileConnected(context);
    }

    /**
     * 判断移动网络是否连接
     */
    public static boolean isMobileConnected(Context context) {
        // Counts only connected entries of TYPE_MOBILE, so subtypes such as TYPE_MOBILE_HIPRI are
        // not counted here, although getNetWorkType treats them as mobile.
        NetworkInfo[] networkInfos = null;
        try {
            networkInfos = getConnectivityManager(context).getAllNetworkInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (networkInfos != null) {
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断WIFI是否连接
     */
    public static boolean isWifiConnected(Context context) {
        // Counts connected TYPE_WIFI entries among all networks, not only the active one.
        NetworkInfo[] networkInfos = null;
        try {
            networkInfos = getConnectivityManager(context).getAllNetworkInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (networkInfos != null) {
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 注册网络状态监听
     */
    public static void registerNetworkListener(Context context) {
        // Seeds currentType before registering, so the first callback or broadcast is compared
        // against the state at registration time.
        currentType = getActiveNetworkType(context);

        try {
            // From N on, the system default network is tracked, so capability changes follow the
            // network in use. Lollipop to M use a request for internet-capable cellular or Wi-Fi
            // networks, and older versions fall back to the connectivity broadcast. A failed
            // registration is only logged, leaving currentType set but no listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getConnectivityManager(context).registerDefaultNetworkCallback(networkCallback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkRequest networkRequest = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();

                getConnectivityManager(context).registerNetworkCallback(networkRequest, networkCallback);
            } else {
                IntentFilter connectivityIntentFilter = new IntentFilter();

                connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(connectivityReceiver, connectivityIntentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销网络状态监听
     */
    public static void unregisterNetworkListener(Context context) {
        try {
            // Mirrors the registration branches. Unregistering a listener that was never
            // registered throws, and that exception is caught and logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getConnectivityManager(context).unregisterNetworkCallback(networkCallback);
            } else {
                context.unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 ConnectivityManager
     *
     * @param con Context
     * @return ConnectivityManager
     */
    private static ConnectivityManager getConnectivityManager(Context con) {
        return (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static TelephonyManager getTelephonyManager(Context con) {
        return (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 判断网络是否可用
     *
     * @return 网络状态
     */
    public static boolean isNetworkAvailable() {
        // Uses the application object from BaseApplication, so it can be called without a Context.
        return isNetworkConnected(BaseApplication.getJDApplication());
    }

    public static NetWorkType getActiveNetworkType(Context con) {
        NetworkInfo netInfo = null;

        try {
            netInfo = getConnectivityManager(con).getActiveNetworkInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // An active network that is not yet connected counts as NONE, and any type besides Wi-Fi
        // and plain mobile is UNKNOWN.
        if (netInfo != null && netInfo.isConnected()) {
            switch (netInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetWorkType.WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NetWorkType.MOBILE;
                default:
                    return NetWorkType.UNKNOWN;
            }
        }
        return NetWorkType.NONE;
    }

    public static int getActiveNetworkTypeId(Context con) {
        NetworkInfo netInfo = null;

        try {
            netInfo = getConnectivityManager(con).getActiveNetworkInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Unlike getActiveNetworkType, this does not check isConnected; -1 means there is no
        // active network or the lookup failed.
        if (netInfo != null) {
            return netInfo.getType();
        }
        return -1;
    }

}
