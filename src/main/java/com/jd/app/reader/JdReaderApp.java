/*
 * Application subclass that builds process-wide setup in static AppConfig fields and shared
 * helpers. initBasicInfo writes the fixed build values first. It then reads channel and partner
 * data that Walle finds in the APK, fills any empty field with a hard-coded default, and lets a
 * preinstall marker file under system/etc override the partner fields. Last, it tries to stop the
 * finalizer watchdog. onCreate registers the router modules, sets up storage and cache paths,
 * gives each non-main process its own WebView data directory and installs the crash handler. It
 * also posts an SDK init event unless a first-run check holds it back. onLowMemory clears the
 * image memory cache.
 */
package com.jd.app.reader;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.jd.android.arouter.routes.ARouter_Group_arouter;
import com.jd.android.arouter.routes.ARouter_Group_bookdetail;
import com.jd.android.arouter.routes.ARouter_Group_bookshelf;
import com.jd.android.arouter.routes.ARouter_Group_bookstore;
import com.jd.android.arouter.routes.ARouter_Group_comics;
import com.jd.android.arouter.routes.ARouter_Group_ebookDownload;
import com.jd.android.arouter.routes.ARouter_Group_epub;
import com.jd.android.arouter.routes.ARouter_Group_huawei;
import com.jd.android.arouter.routes.ARouter_Group_input;
import com.jd.android.arouter.routes.ARouter_Group_login;
import com.jd.android.arouter.routes.ARouter_Group_logo;
import com.jd.android.arouter.routes.ARouter_Group_main;
import com.jd.android.arouter.routes.ARouter_Group_mediaplayer;
import com.jd.android.arouter.routes.ARouter_Group_notebook;
import com.jd.android.arouter.routes.ARouter_Group_pay;
import com.jd.android.arouter.routes.ARouter_Group_pdf;
import com.jd.android.arouter.routes.ARouter_Group_personalcenter;
import com.jd.android.arouter.routes.ARouter_Group_plugin;
import com.jd.android.arouter.routes.ARouter_Group_scanner;
import com.jd.android.arouter.routes.ARouter_Group_tob;
import com.jd.android.arouter.routes.ARouter_Group_web;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderBookDetail;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderBookshelf;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderBookstore;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderComics;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderEpubGL;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderFileDownloaderManage;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderHuawei;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderInput;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderLogin;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderLogo;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderMain;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderMediaPlayer;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderNoteBook;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderPDF;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderPay;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderPersonalCenter;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderPlugin;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderRouterApi;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderScanner;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderTob;
import com.jd.android.arouter.routes.ARouter_Providers_jdreaderWebview;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderBookDetail;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderBookshelf;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderBookstore;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderComics;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderEpubGL;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderFileDownloaderManage;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderHuawei;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderInput;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderLogin;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderLogo;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderMain;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderMediaPlayer;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderNoteBook;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderPDF;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderPay;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderPersonalCenter;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderPlugin;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderRouterApi;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderScanner;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderTob;
import com.jd.android.arouter.routes.ARouter_Root_jdreaderWebview;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.cache.CacheHelper;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command2.InitSdkEvent;
import com.weltetia.app.reader.router.data.Router;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Application入口
 */
@Keep
public class JdReaderApp extends BaseApplication {

    /**
     * 初始化BasicInfo
     */
    @Override
    public void initBasicInfo() {
        // isDebug is read again in onCreate by LogUtils.setDebug and in initRouter, where it gates
        // ARouter logging and debug mode.
        AppConfig.isDebug = false;
        // onCreate compares this value with the current process name to decide whether the WebView
        // data directory needs a suffix.
        AppConfig.packageName = "com.weltetia.app.reader.campus";
        AppConfig.versionCode = 3030102;
        AppConfig.versionName = "3.3.1";
        AppConfig.appType = "college";

        // When Walle finds no channel info it returns null, and every channel and partner field is
        // then left for the defaults below.
        com.meituan.android.walle.ChannelInfo channelInfo = com.meituan.android.walle.WalleChannelReader.getChannelInfo(this);
        if (channelInfo != null) {
            AppConfig.channel = channelInfo.getChannel();
            AppConfig.unionParams = channelInfo.getExtraInfo();
            if (!CollectionUtils.isEmptyMap(AppConfig.unionParams)) {
                // The extra-info keys are matched exactly as written, so partnerID and
                // subPartnerID take an upper-case ID while unionId and unionSiteId do not.
                AppConfig.unionId = AppConfig.unionParams.get("unionId");
                AppConfig.unionSiteId = AppConfig.unionParams.get("unionSiteId");
                AppConfig.partnerId = AppConfig.unionParams.get("partnerID");
                AppConfig.subPartnerId = AppConfig.unionParams.get("subPartnerID");
                // The combined id is built here only when both parts came from the channel info;
                // for example, partnerId p1 with subPartnerId s2 gives p1_s2.
                if (!TextUtils.isEmpty(AppConfig.partnerId) && !TextUtils.isEmpty(AppConfig.subPartnerId)) {
                    AppConfig.combinedPartnerId = AppConfig.partnerId + "_" + AppConfig.subPartnerId;
                }
            }
        }
        //默认渠道信息
        if (TextUtils.isEmpty(AppConfig.channel)) {
            AppConfig.channel = "guanwang";
        }
        if (TextUtils.isEmpty(AppConfig.partnerId)) {
            AppConfig.partnerId = "hybt100";
        }
        if (TextUtils.isEmpty(AppConfig.subPartnerId)) {
            AppConfig.subPartnerId = "hybt103";
        }
        if (TextUtils.isEmpty(AppConfig.unionId)) {
            AppConfig.unionId = "100000";
        }
        if (TextUtils.isEmpty(AppConfig.unionSiteId)) {
            AppConfig.unionSiteId = "100000";
        }
        // This check runs after the defaults, so the combined id is set in every case. With no
        // Walle data it becomes hybt100_hybt103. If Walle supplied only partnerID, say p1, it
        // becomes p1_hybt103.
        if (TextUtils.isEmpty(AppConfig.combinedPartnerId) && !TextUtils.isEmpty(AppConfig.partnerId) && !TextUtils.isEmpty(AppConfig.subPartnerId)) {
            AppConfig.combinedPartnerId = AppConfig.partnerId + "_" + AppConfig.subPartnerId;
        }

        // The preinstall lookup runs after the defaults, so a matching system file overwrites
        // channel, partner, sub-partner, union ids and the combined id.
        initPreloadedCPA(); //预装版渠道
        fix();
    }

    /**
     * Uses reflection to look up the FinalizerWatchdogDaemon class. It gets the stop method
     * declared on that class's superclass, makes both that method and the INSTANCE field
     * accessible, and invokes stop on the INSTANCE object. Any Throwable, including a missing
     * class, method or field, is only printed, so startup carries on.
     */
    public void fix() {
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 预装版读取渠道文件位置：system/etc/
     * 1.channelFileArrays文件名数组、channelCpaNames渠道名称数组和channelCpaIds数组下标是一一对应关系，
     * 遍历文件，找到第一个存在的文件后，取相应下标的渠道名称和渠道id，设置到AppConfig.channel和AppConfig.partnerId
     * 2.combinedPartnerId设置规则：partnerId和subPartnerId的组合
     */
    private void initPreloadedCPA() {
        try {
            // The three arrays are parallel: index i pairs a file name with a channel name and a
            // partner id. A length mismatch returns quietly and applies no override.
            String[] channelFileArrays = getResources().getStringArray(R.array.channelFileArrays);
            String[] channelCpaNames = getResources().getStringArray(R.array.channelCpaNames);
            String[] channelCpaIds = getResources().getStringArray(R.array.channelCpaIds);
            if (channelFileArrays.length != channelCpaNames.length || channelFileArrays.length != channelCpaIds.length) {
                return;
            }
            for (int i = 0; i < channelFileArrays.length; i++) {
                File file = new File("system/etc/" + channelFileArrays[i]);
                // The first existing file ends the loop even when its name or id is empty. For
                // example, with files [a, b] and names ["", "X"], an existing a changes nothing,
                // and b is never checked.
                if (file.exists()) {
                    String channelName = channelCpaNames[i];
                    String cpaId = channelCpaIds[i];
                    if (!TextUtils.isEmpty(channelName) && !TextUtils.isEmpty(cpaId)) {
                        AppConfig.channel = channelName;
                        AppConfig.partnerId = cpaId;
                        // The sub-partner id is fixed for preinstalls, so the combined id becomes
                        // cpaId followed by _yd001.
                        AppConfig.subPartnerId = "yd001";
                        AppConfig.unionId = "100000";
                        AppConfig.unionSiteId = "100000";

                        AppConfig.combinedPartnerId = AppConfig.partnerId + "_" + AppConfig.subPartnerId;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Failures, such as a missing resource array, are printed, and whatever values were
            // set before the failure are kept.
            e.printStackTrace();
        }
    }

    private void initLeakCanary() {
        if (AppConfig.isDebug) {
        }
    }

    private void initQiDian() {
    }

    private void initEvernot() {

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a.b.a.b.c_2.a(this);
        a.b.a.b.b_2.b();
    }
    

    @Override
    public void onCreate() {
        super.onCreate();
        a.b.a.b.c_2.a(this);

        // This reads the debug flag that initBasicInfo set to false.
        LogUtils.setDebug(AppConfig.isDebug);

        initRouter();

        // The cache directory is derived from the files root as root + separator + "data"; a root
        // of R gives R/data.
        StoragePaths.initDirs(this);
        CacheHelper.setCacheDir(StoragePaths.getFilesRoot() + File.separator + "data");
        // A value of 0 is used when no software version has been stored yet.
        UserManager.getInstance().setSoftwareVersion(SpUtils.getInt(this, SpKey.CURRENT_SOFTWARE_VERSION, 0));

        // WebView.setDataDirectorySuffix exists from API 28. From that level, processes in one app
        // must not share a WebView data directory, so every process whose name differs from the
        // package name gets its own suffix.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(this);
            if (!AppConfig.packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        initLeakCanary();
        // The crash handler is given the application context, not this object's base context.
        CrashHandler.getInstance().init(getApplicationContext());

        // The flag reads as true when it has never been written. InitSdkEvent is posted on the
        // main thread unless both the MIIT check is enabled and this flag is still true.
        boolean firstAppMiit = SpUtils.getBoolean(this, SpKey.FIRST_APP_MIIT, true);
        if (DeviceFeatureUtils.isMiitCheckEnabled() && firstAppMiit) {
        } else {
            Router.executeOnMain(new InitSdkEvent());
        }

        a.b.a.b.g.a(this);

    }

    /**
     * Scans the running app processes for the entry whose pid matches this process. It returns
     * that entry's name, and returns null for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 注册ARouter
     */
    private void initRouter() {
        // The debug-only ARouter log and debug mode follow AppConfig.isDebug, which initBasicInfo
        // sets.
        if (AppConfig.isDebug) {
            com.jd.android.arouter.launcher.ARouter.openLog();
            com.jd.android.arouter.launcher.ARouter.openDebug();
        }

        //注册arouter代码
        Set iRouteModules = new HashSet<>();

        // Each feature module contributes three classes: its Group, Providers and Root. The
        // HashSet drops duplicate entries and does not keep this insertion order.
        iRouteModules.add(ARouter_Group_arouter.class);
        iRouteModules.add(ARouter_Providers_jdreaderRouterApi.class);
        iRouteModules.add(ARouter_Root_jdreaderRouterApi.class);
        iRouteModules.add(ARouter_Group_comics.class);
        iRouteModules.add(ARouter_Providers_jdreaderComics.class);
        iRouteModules.add(ARouter_Root_jdreaderComics.class);
        iRouteModules.add(ARouter_Group_epub.class);
        iRouteModules.add(ARouter_Providers_jdreaderEpubGL.class);
        iRouteModules.add(ARouter_Root_jdreaderEpubGL.class);
        iRouteModules.add(ARouter_Group_web.class);
        iRouteModules.add(ARouter_Providers_jdreaderWebview.class);
        iRouteModules.add(ARouter_Root_jdreaderWebview.class);
        iRouteModules.add(ARouter_Group_input.class);
        iRouteModules.add(ARouter_Providers_jdreaderInput.class);
        iRouteModules.add(ARouter_Root_jdreaderInput.class);
        iRouteModules.add(ARouter_Group_pdf.class);
        iRouteModules.add(ARouter_Providers_jdreaderPDF.class);
        iRouteModules.add(ARouter_Root_jdreaderPDF.class);
        iRouteModules.add(ARouter_Group_logo.class);
        iRouteModules.add(ARouter_Providers_jdreaderLogo.class);
        iRouteModules.add(ARouter_Root_jdreaderLogo.class);
        iRouteModules.add(ARouter_Group_main.class);
        iRouteModules.add(ARouter_Providers_jdreaderMain.class);
        iRouteModules.add(ARouter_Root_jdreaderMain.class);
        iRouteModules.add(ARouter_Group_scanner.class);
        iRouteModules.add(ARouter_Providers_jdreaderScanner.class);
        iRouteModules.add(ARouter_Root_jdreaderScanner.class);
        iRouteModules.add(ARouter_Group_bookshelf.class);
        iRouteModules.add(ARouter_Providers_jdreaderBookshelf.class);
        iRouteModules.add(ARouter_Root_jdreaderBookshelf.class);
        iRouteModules.add(ARouter_Group_bookdetail.class);
        iRouteModules.add(ARouter_Providers_jdreaderBookDetail.class);
        iRouteModules.add(ARouter_Root_jdreaderBookDetail.class);
        iRouteModules.add(ARouter_Group_bookstore.class);
        iRouteModules.add(ARouter_Providers_jdreaderBookstore.class);
        iRouteModules.add(ARouter_Root_jdreaderBookstore.class);
        iRouteModules.add(ARouter_Group_login.class);
        iRouteModules.add(ARouter_Providers_jdreaderLogin.class);
        iRouteModules.add(ARouter_Root_jdreaderLogin.class);
        iRouteModules.add(ARouter_Group_personalcenter.class);
        iRouteModules.add(ARouter_Providers_jdreaderPersonalCenter.class);
        iRouteModules.add(ARouter_Root_jdreaderPersonalCenter.class);
        iRouteModules.add(ARouter_Group_plugin.class);
        iRouteModules.add(ARouter_Providers_jdreaderPlugin.class);
        iRouteModules.add(ARouter_Root_jdreaderPlugin.class);
        iRouteModules.add(ARouter_Group_pay.class);
        iRouteModules.add(ARouter_Providers_jdreaderPay.class);
        iRouteModules.add(ARouter_Root_jdreaderPay.class);
        iRouteModules.add(ARouter_Group_ebookDownload.class);
        iRouteModules.add(ARouter_Providers_jdreaderFileDownloaderManage.class);
        iRouteModules.add(ARouter_Root_jdreaderFileDownloaderManage.class);
        iRouteModules.add(ARouter_Group_huawei.class);
        iRouteModules.add(ARouter_Providers_jdreaderHuawei.class);
        iRouteModules.add(ARouter_Root_jdreaderHuawei.class);
        iRouteModules.add(ARouter_Group_tob.class);
        iRouteModules.add(ARouter_Providers_jdreaderTob.class);
        iRouteModules.add(ARouter_Root_jdreaderTob.class);
        iRouteModules.add(ARouter_Group_mediaplayer.class);
        iRouteModules.add(ARouter_Providers_jdreaderMediaPlayer.class);
        iRouteModules.add(ARouter_Root_jdreaderMediaPlayer.class);
        iRouteModules.add(ARouter_Group_notebook.class);
        iRouteModules.add(ARouter_Providers_jdreaderNoteBook.class);
        iRouteModules.add(ARouter_Root_jdreaderNoteBook.class);

        // The whole set is handed to ARouter together with the application object in a single init
        // call.
        com.jd.android.arouter.launcher.ARouter.init(getJDApplication(), iRouteModules);
    }

    @Override
    public void onLowMemory() {
        // After the superclass handles the callback, the image loader's in-memory cache is cleared
        // to give memory back.
        super.onLowMemory();
        ImageLoader.clearMemory(this);
    }
}
