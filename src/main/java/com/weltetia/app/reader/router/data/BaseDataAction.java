package com.weltetia.app.reader.router.data;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.android.arouter.facade.template.IProvider;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 数据层请求任务封装
 *
 * 存储库模块注册的Action需要继承此类，并实现doAction方法
 * <p>
 * 6个回调接口，均通过主线程handler回调：
 * {@link BaseDataAction#onRouterStart(RouterCallBack)}
 * {@link BaseDataAction#onRouterProgress(RouterCallBack, Object, double)} }
 * {@link BaseDataAction#onRouterSuccess(RouterCallBack, Object)}
 * {@link BaseDataAction#onRouterCancel(RouterCallBack, Object)} }
 * {@link BaseDataAction#onRouterFail(RouterCallBack, int, String)}
 * {@link BaseDataAction#onRouterFinish(RouterCallBack)}
 *
 * <br/><p>耗时操作在实现{@link #doAction(E)}方法中，PS: 无需自行开启线程
 */
public abstract class BaseDataAction<E extends RouterEvent> implements IProvider {

    /**
     * Keeps the Application rather than the given context, so an Activity passed in is not held
     * for the life of this action.
     */
    @Override
    public void init(Context context) {
        //获取Application对象，整个app的生命周期获取都是同一个对象
        if (context instanceof Application) {
            app = (Application) context;
        } else {
            app = (Application) context.getApplicationContext();
        }
    }

    public Application app;
    /**
     * 主线程handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 任务开始, 默认在主线程
     *
     * @param callBack 回调
     */
    public void onRouterStart(RouterCallBack callBack) {
        // A null callback makes every notifier a no-op, but doAction still runs.
        if(callBack == null) return;
        // Always posted, even from the main thread, so delivery waits for the next loop turn.
        // Using one handler keeps start, fail and finish in posting order.
        mainHandler.post(new ActionStartTask(this,callBack));
    }


    /**
     * 用于更新任务进度, 默认在主线程
     *
     * @param callBack 回调
     * @param process 进度
     */
    public <T> void onRouterProgress(RouterCallBack callBack, T data,double process) {
        if(callBack == null) return;
        mainHandler.post(new ActionProgressTask(this,callBack, data, process));
    }

    /**
     * 任务执行成功, 默认在主线程
     *
     * @param callBack 回调
     * @param data 返回数据
     */
    public <T> void onRouterSuccess(RouterCallBack<T> callBack, T data) {
        if(callBack == null) return;
        mainHandler.post(new ActionSuccessTask(this,callBack,data));
    }

    /**
     * 任务执行取消, 默认在主线程
     *
     * @param callBack 回调
     * @param data 返回数据
     */
    public <T> void onRouterCancel(RouterCallBack callBack, T data) {
        if(callBack == null) return;
        mainHandler.post(new ActionCancelTask(this,callBack,data));
    }

    /**
     * 任务执行失败, 默认在主线程
     *
     * @param callBack 回调
     * @param code 错误码
     * @param message 异常信息
     */
    public void onRouterFail(RouterCallBack callBack,int code,String message) {
        if(callBack == null) return;
        mainHandler.post(new ActionFailTask(this,callBack,code,message));
    }

    /**
     * 任务结束, 默认在主线程
     *
     * @param callBack 回调
     */
    public void onRouterFinish(RouterCallBack callBack) {
        if(callBack == null) return;
        mainHandler.post(new ActionFinishTask(this,callBack));
    }


    /**
     * 启动任务请求，出现异常时回调失败并上报，最终回调结束
     * @param event
     */
    public void start(E event) {
        // The event must be non-null. A failure here happens before the try, so it is neither
        // reported nor followed by finish.
        RouterCallBack callBack = event.getCallBack();
        onRouterStart(callBack);
        try {
            // Results must be posted before doAction returns. Work handed to another thread would
            // see finish delivered before its success or fail.
            doAction(event);

        }catch(Throwable e){
            e.printStackTrace();
            // -1 marks failures thrown from doAction. The message is null when the throwable
            // carries none.
            onRouterFail(callBack,-1,e.getMessage());
            postCrashReport(this.getClass().getName(),e);
        }finally {
            // Runs on both paths, so onFinish follows every start, and comes after the fail when
            // doAction threw.
            onRouterFinish(callBack);
        }

    }


    /**
     * 当前action需要执行的任务
     *
     * 结果请通过onRouterSuccess或者onRouterFail回调;
     * 如果需要取消任务，请调用onRouterCancel
     * 如果需要通知执行的最新进度，请调用onRouterProgress
     *
     * @param event
     */
    public abstract void doAction(E event);



    /**
     * Null throwables are ignored. Errors from the reporter itself are only printed, so they never
     * escape start.
     */
    public void postCrashReport(String tag , Throwable throwable) {
        if (throwable != null) {
            try {
                CrashReport.postCatchedException(new RouterException(tag, throwable));
            } catch (Throwable reportError) {
                reportError.printStackTrace();
            }
        }
    }

}
