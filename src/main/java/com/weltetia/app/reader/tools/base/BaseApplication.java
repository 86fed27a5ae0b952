/*
 * Process-wide base for the app: it publishes the running Application through static getters,
 * holds a shared audio-playback record, a per-process request id, a JSON-serialized object cache
 * keyed by class, and lazily creates the KSCibaEngine. Subclasses supply initBasicInfo, which
 * attachBaseContext runs before MultiDex.install and before onCreate, so during it the static
 * instance getters still return null. Cache entries are stored as JSON strings and parsed again on
 * each read. The audio record is changed only through static methods synchronized on the class.
 */
package com.weltetia.app.reader.tools.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import androidx.multidex.MultiDex;

import com.weltetia.app.reader.tools.util.JsonUtils;
import com.kingsoft.iciba.sdk2.KSCibaEngine;

import java.util.UUID;

public abstract class BaseApplication extends Application {
    public static boolean isShowPromoteDialog = false;
    public static String uuid = null;
    private static BaseApplication baseApplication;
    private static String ids;
    /**
     * Shared by all callers; the synchronized accessors below recreate it if it is null and change
     * it under the class lock.
     */
    private static AudioInfo sMAudioInfo = new AudioInfo();
    public static boolean isShowDownLoadPrompt = true;
    KSCibaEngine mKsCibaEngine = null;
    private LruCache<Class<?>, String> jsonCache;


    /**
     * Returns the live shared record itself, not a copy.
     */
    public static synchronized AudioInfo getAudioInfo() {
        if (sMAudioInfo == null) {
            sMAudioInfo = new AudioInfo();
        }
        return sMAudioInfo;
    }

    public static BaseApplication getBaseApplication() {
        return baseApplication;
    }

    /**
     * The id is created on first use, or after it was left empty, and the same value is returned
     * until resetIDS runs again.
     */
    public static String getIDS() {
        if (TextUtils.isEmpty(ids)) {
            resetIDS();
        }
        return ids;
    }

    public static Application getInstance() {
        return baseApplication;
    }

    public static Application getJDApplication() {
        return baseApplication;
    }

    /**
     * Always false here, so refreshMaskView in both base activities always takes the removal path.
     */
    public static boolean getAppNightMode() {
        return false;
    }

    public static boolean isIsShowDownLoadPrompt() {
        return isShowDownLoadPrompt;
    }

    /**
     * A UUID string is always 36 characters, so the id is always cut to its first 20: eight hex
     * digits, a dash, four, a dash, four, a dash and one more hex digit.
     */
    public static void resetIDS() {
        ids = UUID.randomUUID().toString();
        if (ids.length() > 20) {
            ids = ids.substring(0, 20);
        }
    }

    public static void setIsShowDownLoadPrompt(boolean isShowDownLoadPrompt) {
        BaseApplication.isShowDownLoadPrompt = isShowDownLoadPrompt;
    }

    public static synchronized void setVoiceInfo(long position, String title) {
        if (sMAudioInfo == null) {
            sMAudioInfo = new AudioInfo();
        }
        sMAudioInfo.setPosition(position);
        sMAudioInfo.setTitle(title);
    }

    public static synchronized void setVoiceStatus(String bookId, boolean isPlaying) {
        if (sMAudioInfo == null) {
            sMAudioInfo = new AudioInfo();
        }
        sMAudioInfo.setBookId(bookId);
        sMAudioInfo.setPlaying(isPlaying);
    }

    /**
     * initBasicInfo runs here, before MultiDex.install and before onCreate sets the static
     * instance.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        this.initBasicInfo();
        MultiDex.install(base);
    }

    public void clearCache() {
        if (this.jsonCache != null) {
            this.jsonCache.evictAll();
        }
    }

    /**
     * Kills the current process at once; no further lifecycle callbacks run.
     */
    public void exitApp() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Looks up the JSON stored under exactly this class and parses it on each call; returns null
     * when nothing was put for it or the cache was never created.
     */
    public <T> T getCache(Class<T> type) {
        if (this.jsonCache != null) {
            String cache = this.jsonCache.get(type);
            if (cache != null) {
                return JsonUtils.fromJson(cache, type);
            }
        }

        return null;
    }

    /**
     * Reads the manifest meta-data of this package and returns the value's toString, or null when
     * the key is absent or the package lookup fails; key and value also go to the error log.
     */
    public String getMetaData(String key) {
        Log.e("MetaData", "key:" + key);
        Bundle bundle = null;

        String keyValue = null;
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            bundle = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (bundle != null && bundle.get(key) != null) {
            keyValue = bundle.get(key).toString();
            Log.e("MetaData", "keyValue:" + key + " keyValue:" + keyValue);
        }

        return keyValue;
    }

    public abstract void initBasicInfo();

    /**
     * The engine is created on first call; since initKSEngine assigns the field before
     * installEngine, a failed install still leaves a non-null engine and later calls do not retry.
     */
    public KSCibaEngine getmKsCibaEngine() {
        if (mKsCibaEngine == null) {
            initKSEngine();
        }
        return mKsCibaEngine;
    }

    /**
     * The company id comes from the KSCCompanyID meta-data; if that entry is missing or not a
     * number, Long.valueOf throws and the catch-all prints it.
     */
    public void initKSEngine() {
        try {
            mKsCibaEngine = new KSCibaEngine(this);
            mKsCibaEngine.installEngine(Long.valueOf(this.getMetaData("KSCCompanyID")));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From here on the static getters return this instance.
        baseApplication = this;
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

    }

    /**
     * One entry per class: putting a second object of the same class replaces the first. LruCache
     * with the default sizeOf counts entries, so the limit is 819200 objects, not bytes. A null
     * argument only creates the cache.
     */
    public void putCache(Object cache) {
        if (this.jsonCache == null) {
            this.jsonCache = new LruCache<>(819200);
        }

        if (cache != null) {
            this.jsonCache.put(cache.getClass(), JsonUtils.toJson(cache));
        }

    }

    /**
     * Removes by the object's runtime class, so any instance of that class clears the entry; the
     * argument must be non-null once the cache exists.
     */
    public void removeCache(Object cache) {
        if (this.jsonCache != null) {
            this.jsonCache.remove(cache.getClass());
        }

    }
}
