/*
 * Callback for a GenerateCoverEvent started by BookCoverTarget. It loads the generated file into
 * that target's view, but only if the view's tag still holds the same book id and the file exists.
 * Failures are ignored.
 */
package com.weltetia.app.reader.bookshelf.cover;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.event.GenerateCoverEvent;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.io.File;

class CoverLoadCallback extends GenerateCoverEvent.Callback {
    final BookCoverTarget owner;

    CoverLoadCallback(BookCoverTarget target, LifecycleOwner lifecycle) {
        super(lifecycle);
        this.owner = target;
    }

    @Override
    public void onSuccess(File path) {
        Object tag = this.owner.cover.getTag(R.id.tag_second);
        // If BookCoverLoader has since tagged the view with another book's id, the tag no longer
        // matches and the generated cover is dropped.
        if (tag == null || !(tag instanceof Long) || !tag.equals(this.owner.book.getId()) || path == null || !path.exists()) {
            return;
        }
        ImageLoader.loadFile(this.owner.cover, path, DefaultImageConfigs.getDefaultCoverConfig(), null);
    }

    @Override
    public void onFail(int code, String errorMsg) {
    }
}
