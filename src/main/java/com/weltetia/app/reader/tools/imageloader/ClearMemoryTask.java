package com.weltetia.app.reader.tools.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Posted by clearMemory, because Glide clears its memory cache only on the main thread.
 */
final class ClearMemoryTask implements Runnable {
    final Context context;

    ClearMemoryTask(Context context) {
        this.context = context;
    }

    public void run() {
        Glide.get(this.context).clearMemory();
    }
}
