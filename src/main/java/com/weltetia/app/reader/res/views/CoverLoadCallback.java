/*
 * Handles the outcome of loading an album cover for PlayerStatusSuspendedView. On failure it shows
 * the default book cover, and on success it records the loaded URL in the view's lastCoverUrl.
 */
package com.weltetia.app.reader.res.views;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.tools.imageloader.LoadCallback;

class CoverLoadCallback implements LoadCallback {
    final PlayerStatusSuspendedView view;
    final String coverUrl;

    CoverLoadCallback(PlayerStatusSuspendedView view, String coverUrl) {
        this.view = view;
        this.coverUrl = coverUrl;
    }

    @Override
    public void onFailure() {
        view.mIvAlbumCover.setImageResource(R.mipmap.default_book_cover);
    }

    @Override
    public boolean onSuccess(Object resource) {
        view.lastCoverUrl = coverUrl;
        return false;
    }
}
