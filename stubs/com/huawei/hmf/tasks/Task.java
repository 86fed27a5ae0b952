// Stand-in for Huawei hmf tasks (not served): an already finished task; listeners added to it are called on the main looper.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception exception;
    private final boolean canceled;

    private Task(T result, Exception exception, boolean canceled) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null, false);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception, false);
    }

    public boolean isSuccessful() {
        return exception == null && !canceled;
    }

    public Task<T> addOnSuccessListener(final e<T> listener) {
        if (isSuccessful()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public Task<T> addOnFailureListener(final d listener) {
        if (exception != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.a(exception);
                }
            });
        }
        return this;
    }

    public Task<T> addOnCanceledListener(final OnCanceledListener listener) {
        if (canceled) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCanceled();
                }
            });
        }
        return this;
    }
}
