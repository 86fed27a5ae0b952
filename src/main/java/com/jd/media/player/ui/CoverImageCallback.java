/*
 * Handles the cover load result. A failure sets the default cover resource directly, and a success
 * posts only non-null Bitmap results to CoverBitmapRunnable on the UI thread.
 */
package com.jd.media.player.ui;

import android.graphics.Bitmap;

import com.jd.media.player.R;
import com.weltetia.app.reader.tools.imageloader.LoadCallback;

class CoverImageCallback implements LoadCallback {
    final BookPlayerActivity activity;

    CoverImageCallback(BookPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.bookCoverView.setImageResource(R.mipmap.default_book_cover);
    }

    @Override
    public boolean onSuccess(Object bitmap) {
        if (bitmap == null) {
            return false;
        }
        if (!(bitmap instanceof Bitmap)) {
            return false;
        }
        activity.runOnUiThread(new CoverBitmapRunnable(this, bitmap));
        // Every path of onSuccess returns false, the successful one included.
        return false;
    }
}
