/*
 * Carries an application, message and duration to the main thread, so ToastUtils can build and
 * show the toast there when it is called from a background thread.
 */
package com.weltetia.app.reader.tools.util;

import android.app.Application;



/**
 * Display the toast
 */
final class ShowToastRunnable implements Runnable {
    final Application application;
    final String message;
    final int duration;

    ShowToastRunnable(Application application, String message, int duration) {
        this.application = application;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastCompat.show(ToastFactory.makeToast(application, message, duration));
    }
}
