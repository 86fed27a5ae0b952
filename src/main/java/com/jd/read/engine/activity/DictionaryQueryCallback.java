/*
 * Receives lookup results from the KSCiba engine and posts each non-empty one to the main thread,
 * where DictionaryResultRunnable shows it. Null or empty results are dropped.
 */
package com.jd.read.engine.activity;

import android.os.Handler;
import android.os.Looper;

import com.kingsoft.iciba.sdk2.interfaces.IKSCibaQueryResult;

class DictionaryQueryCallback implements IKSCibaQueryResult {
    final DictionarySearchActivity activity;

    DictionaryQueryCallback(DictionarySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void searchResult(String result) {
        if (result == null || result.length() == 0) {
            return;
        }

        // Posting to the main looper keeps the view update on the UI thread, whichever thread
        // delivers the result.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DictionaryResultRunnable(this, result));

    }
}
