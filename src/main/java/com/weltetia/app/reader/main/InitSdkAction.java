/*
 * Router action that does the one-time SDK setup for the process: tool helpers, the app-state
 * listener, Bugly crash reporting and the statistics service. File-downloader setup and the A2
 * token refresh run only in the main process. Push setup is posted to the main looper after a
 * delay. A static flag makes any later call report success at once without redoing the work. Both
 * the crash reporter and the statistics service get an MD5 of the user pin when one can be made.
 */
package com.weltetia.app.reader.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.downloader.core.FileDownloadInitializeUtil;
import com.jd.app.reader.login.utils.A2Refresher;
import com.jd.app.reader.push.PushTagManager;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.command2.InitSdkEvent;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.monitor.AppStateMonitor;
import com.weltetia.app.reader.tools.util.ToolsHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

@Route(path = "/main/InitSdkEvent")
public class InitSdkAction extends BaseDataAction<InitSdkEvent> {

    /**
     * Static, so it is shared by every instance of this action for the life of the process, and it
     * is set only after setup has been started.
     */
    private static boolean initialized = false;

    private void initBackgroundListener(){
        try{
            AppStateMonitor.init(app);
            AppStateMonitor.getInstance().addListener(new BackgroundStateListener(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void doAction(InitSdkEvent event) {
        Boolean result = true;
        // A repeat call still reports success with true, so callers cannot tell a first run from a
        // repeat.
        if (initialized) {
            onRouterSuccess(event.getCallBack(), result);
            return;
        }
        ToolsHelper.init(app);

        initBackgroundListener();
        initBugly(); // 初始化Bugly
        initStatistics();

        // Downloader setup and the A2 refresh are skipped in any other process of the app.
        if (isMainProcess()) {
            FileDownloadInitializeUtil.getImpl().initFileDownloader(app);
            A2Refresher.refresh();
        }

        // Push setup runs 3500 ms later on the main thread, after doAction has already reported
        // success.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitTask(this), 3500);

        initialized = true;
        onRouterSuccess(event.getCallBack(), result);
    }

    /**
     * Checks whether this pid is listed among the running processes under a name equal to the
     * package name. If the list holds no such entry, the method returns false.
     */
    private boolean isMainProcess() {
        try {
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = app.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
            // 出错时按主进程处理
            return true;
        }
        return false;
    }


    /**
     * Only the process whose name matches the package name uploads crash reports, and an unknown
     * process name (null) also counts as that process.
     */
    private void initBugly(){
        // 获取当前包名
        String packageName = app.getPackageName();
        // 获取当前进程名
        String processName = readProcessName(android.os.Process.myPid());
        //crash上报特殊处理
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setCrashHandleCallback(new CrashCallback(this));
        // The Bugly app ID comes from the application's meta-data, so app must be a
        // BaseApplication or this cast throws.
        Bugly.init(app, ((BaseApplication) app).getMetaData("BuglyID"), AppConfig.debug, strategy);

        String pin = UserManager.getInstance().getPin();
        // When the pin is set, the crash user ID is its MD5 hash, or the raw pin if the hash comes
        // back empty. With no pin, no user ID is set.
        if(!TextUtils.isEmpty(pin)){
            String newPin = Md5Utils.md5(pin);
            if(!TextUtils.isEmpty(newPin)){
                pin = newPin;
                CrashReport.setUserId(app,pin);
            }else{
                CrashReport.setUserId(app,pin);
            }
        }
        CrashReport.setAppChannel(app, AppConfig.appChannel);
    }

    /**
     * @param pid 传进来进程id
     * @return 进程名
     */
    private static String readProcessName(int pid) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            // For pid 1234 this reads /proc/1234/cmdline; only the first line is kept, and trim
            // also strips trailing NUL bytes, since they fall below the space character.
            String processName = in.readLine();
            // 如果进程名有左空格，则去除掉
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any read failure is printed and the method falls through to return null.
            throwable.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }



    /**
     * Sets up the statistics service with the meta-data app key and the install channel, then
     * turns off its Java and native crash capture. The user ID follows the same MD5 rule as the
     * crash reporter. Any exception is printed and stops the remaining steps.
     */
    private void initStatistics(){
        try{
            StatConfig.setDebugEnable(AppConfig.debug);

            BaseApplication baseApplication = (BaseApplication) app;
            StatConfig.setAppKey(app, baseApplication.getMetaData("MTA_APPKEY"));
            StatConfig.setInstallChannel(app, AppConfig.installChannel);
            StatCrashReporter.getStatCrashReporter(app).setJavaCrashHandlerStatus(false);
            StatCrashReporter.getStatCrashReporter(app).setJniNativeCrashStatus(false);

            String pin = UserManager.getInstance().getPin();
            if (!TextUtils.isEmpty(pin)) {
                String newPin = Md5Utils.md5(pin);
                if (!TextUtils.isEmpty(newPin)) {
                    pin = newPin;
                    StatConfig.setCustomUserId(app, pin);
                }else{
                    StatConfig.setCustomUserId(app, pin);
                }
            }
            StatService.registerActivityLifecycleCallbacks(app);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Package-private, so the delayed task can call it on the main thread.
     */
    final void initPush(){
        PushTagManager.initPush(app);
    }

}
