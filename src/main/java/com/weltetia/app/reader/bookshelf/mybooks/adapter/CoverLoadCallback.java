/*
 * Applies a generated cover to a list row once background cover generation returns. It falls back
 * to the bundled default cover when no usable file comes back.
 */
package com.weltetia.app.reader.bookshelf.mybooks.adapter;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.event.GenerateCoverEvent;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.io.File;

class CoverLoadCallback extends GenerateCoverEvent.Request2 {
    final CoverLoadListener listener;

    CoverLoadCallback(CoverLoadListener listener, LifecycleOwner owner) {
        super(owner);
        this.listener = listener;
    }

    @Override
    public void onSuccess(File filePath) {
        // 如果 View 已经回收，就不设置图片了
        Object tag = this.listener.view.getTag(R.id.tag_first);
        // Generation is asynchronous, so the row may have been rebound meanwhile. The view's tag
        // must still hold this book's document id, otherwise nothing is touched.
        if (tag != null && tag instanceof Long && (Long) tag == this.listener.bean.getDocumentId()) {
            if (filePath != null && filePath.exists()) {
                ImageLoader.loadFile(this.listener.view, filePath, DefaultImageConfigs.getDefaultCoverConfig(), null);
            } else {
                // Covers both a null file and a path that does not exist.
                this.listener.view.setImageResource(R.mipmap.default_book_cover);
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {

    }
}
