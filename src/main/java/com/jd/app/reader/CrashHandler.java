/*
 * Process-wide uncaught-exception handler, held as an eagerly created singleton. init must run
 * first: it stores the context, saves whatever default handler was installed, and installs this
 * handler in its place. When an exception arrives with a non-null throwable, or no saved handler
 * exists, it starts CustomExceptionActivity in a new, cleared task and kills the process. A null
 * throwable with a saved default handler is passed on to that handler instead.
 */
package com.jd.app.reader;

import android.content.Context;
import android.content.Intent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created at class load, so getInstance never returns null.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * 程序的Context对象
     */
    private Context context;

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {

    }

    /**
     * 获取CrashHandler单例
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 退出应用
     */
    private static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // System.exit runs only if killProcess returns.
        System.exit(10);
    }

    /**
     * uncaughtException 回调函数
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // hasThrowable is true for any non-null exception, so delegation happens only when ex is
        // null and a saved handler exists.
        if (!hasThrowable(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Intent startActivity = new Intent();
            // NEW_TASK lets a context that is not an Activity start the screen; CLEAR_TASK removes
            // the old task so the crash screen starts on its own.
            startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // 设置显示的类
            startActivity.setClass(context, CustomExceptionActivity.class);
            // Requires init to have run, since context is null until then.
            context.startActivity(startActivity);
            killApp();
        }
    }

    /**
     * Call once with a long-lived context. A second call would save this handler as the default
     * one.
     */
    public void init(Context context) {
        this.context = context;

        //获取系统默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        //将该CrashHandler设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 是否有异常
     */
    private boolean hasThrowable(Throwable e) {
        return e == null ? false : true;
    }
}
