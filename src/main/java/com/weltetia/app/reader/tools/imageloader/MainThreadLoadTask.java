/*
 * Runnable that ImageLoader.loadBitmap posts to the main looper when called from another thread;
 * run replays the saved arguments through loadBitmapNow.
 */
package com.weltetia.app.reader.tools.imageloader;

import android.content.Context;

final class MainThreadLoadTask implements Runnable {
    final ImageLoadCallback callback;
    final Context context;
    final Object model;

    MainThreadLoadTask(Context context, Object model, ImageLoadCallback callback) {
        this.context = context;
        this.model = model;
        this.callback = callback;
    }

    public void run() {
        ImageLoader.loadBitmapNow(this.context, this.model, this.callback);
    }
}
