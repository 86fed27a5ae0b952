package com.weltetia.app.reader.router.data;

import android.app.Application;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * 用于回调
 * @param <T>
 */
public abstract class RouterCallBack<T> {

    private Lifecycle lifecycle = null;

    /**
     * No lifecycle is kept, so every callback is delivered regardless of any page state.
     */
    public RouterCallBack(@Nullable Application app) {

    }

    /**
     * A null owner gives the same always-delivered behaviour as the Application constructor.
     */
    public RouterCallBack(@Nullable LifecycleOwner owner) {
        if (owner != null) {
            lifecycle = owner.getLifecycle();
        }
    }

    //沿用另一个回调绑定的生命周期
    public RouterCallBack(@Nullable RouterCallBack<?> callBack) {
        // Shares the other callback's Lifecycle object, so both stop delivering together. A null
        // argument leaves this one unbound.
        if (callBack != null) {
            lifecycle = callBack.lifecycle;
        }
    }

    @MainThread
    final boolean isActive() {
        // isAtLeast(INITIALIZED) is false only in DESTROYED, so pages that are created but not yet
        // started still receive callbacks. Read this on the main thread.
        return lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED);
    }

    /**
     * 当任务开始时调用
     */
    public void onStart() {
    }

    /**
     * 任务进度变化时调用
     *
     * @param t        数据
     * @param progress 进度
     */
    public void onProgress(T t, double progress) {
    }

    /**
     * 任务成功时调用
     *
     * @param t 数据
     */
    public abstract void onSuccess(T t);

    /**
     * 任务取消时调用
     *
     * @param t 数据
     */
    public void onCancel(T t) {
    }

    /**
     * 任务失败时调用
     *
     * @param code 错误码
     * @param msg  错误描述
     */
    public abstract void onFail(int code, String msg);

    /**
     * 任务结束时调用
     */
    public void onFinish() {
    }

}
