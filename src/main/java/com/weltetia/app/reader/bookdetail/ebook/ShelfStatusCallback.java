package com.weltetia.app.reader.bookdetail.ebook;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;

/**
 * After the download state is updated, this starts the download unless downloadCancelled is set, and
 * always reloads the book info 600 ms later on the main thread.
 */
class ShelfStatusCallback extends UpdateDownloadStateEvent.Callback {
    final BookDetailFragment fragment;

    ShelfStatusCallback(BookDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (!this.fragment.downloadCancelled) {
            this.fragment.downloadBook();
        }
        (new Handler(Looper.getMainLooper())).postDelayed(new ShelfRefreshTask(this), 600);
    }

    @Override
    public void onFail(int i, String desc) {
        
    }
}
