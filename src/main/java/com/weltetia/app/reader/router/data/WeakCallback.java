package com.weltetia.app.reader.router.data;

import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Callbacks that hold their target screen weakly, so a late answer does not keep it alive.
 */
public class WeakCallback {

    public static abstract class WeakCallBack<T, Target> extends RouterCallBack<T> {
        private final WeakReference<Target> target;

        public WeakCallBack(Target target) {
            super((Application) null);
            this.target = new WeakReference<>(target);
        }

        /** The target is null when it is gone. */
        protected abstract void callBack(Target target, T data);

        protected abstract void error(Target target, ErrorEvent event);

        @Override
        public void onSuccess(T data) {
            callBack(target.get(), data);
        }

        @Override
        public void onFail(int code, String msg) {
            error(target.get(), new ErrorEvent(code, msg));
        }
    }
}
