package com.weltetia.app.reader.bookdetail;

import android.view.View;

import com.weltetia.app.reader.res.views.photoview.OnViewTapListener;
import com.weltetia.app.reader.tools.util.ViewUtils;

/**
 * A tap on the photo shows or hides the overlay views.
 */
class BookEpubPictureTapListener implements OnViewTapListener {
    final BookEpubPictureActivity.BookEpubPictureFragment fragment;

    BookEpubPictureTapListener(BookEpubPictureActivity.BookEpubPictureFragment bookEpubPictureFragment) {
        this.fragment = bookEpubPictureFragment;
    }

    @Override // com.weltetia.app.reader.res.views.photoview.OnViewTapListener
    public void onViewTap(View view, float f, float f2) {
        // Each view is toggled on its own state, so if the two views get out of
        // step they stay that way.
        ViewUtils.setVisible(this.fragment.photoLayout, this.fragment.photoLayout.getVisibility() != View.VISIBLE);
        ViewUtils.setVisible(this.fragment.finishTv, this.fragment.finishTv.getVisibility() != View.VISIBLE);
    }
}
