package com.weltetia.app.reader.router.data;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.app.reader.tools.thread.ThreadPoolHolder;

import com.jd.android.arouter.launcher.ARouter;

/**
 * description: 数据层事件请求的入口，按事件Tag查找对应的action，在线程池或主线程执行
 *
 */
public class Router {
    static ThreadPoolHolder executor = ThreadPoolHolder.create("Router");

    public static void executeBackground(RouterEvent event) {
        // If the tag resolves to nothing, or to something other than a BaseDataAction, the event
        // is dropped silently and its callback receives nothing.
        Object action = ARouter.getInstance().build(event.getTag()).navigation();
        if(action instanceof BaseDataAction) {
            executor.getExecutor().execute(new ActionStartRunnable(action,event));
        }
    }

    public static void executeOnMain(RouterEvent event) {
        Object action = ARouter.getInstance().build(event.getTag()).navigation();
        if(action instanceof BaseDataAction) {
            // Posting defers the action even when called from the main thread. doAction then runs
            // on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ActionMainRunnable(action,event));
        }
    }



    /**
     * Null runnables are ignored. This shares the pool used by executeBackground. A failure is
     * logged; it does not reach the app's crash handler.
     */
    public static void execute(final Runnable runnable) {
        if(runnable != null)
            executor.getExecutor().execute(() -> {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
    }

    /**
     * Same as executeBackground.
     */
    public static void post(RouterEvent event) {
        executeBackground(event);
    }

    /**
     * Same as execute.
     */
    public static void post(Runnable runnable) {
        execute(runnable);
    }

    /**
     * Same as execute.
     */
    public static void postTask(Runnable runnable) {
        execute(runnable);
    }

    /**
     * Same as execute.
     */
    public static void execute2(Runnable runnable) {
        execute(runnable);
    }

    /**
     * Same as executeBackground.
     */
    public static void execute(RouterEvent event) {
        executeBackground(event);
    }

    /**
     * Same as executeBackground.
     */
    public static void execute2(RouterEvent event) {
        executeBackground(event);
    }
}
