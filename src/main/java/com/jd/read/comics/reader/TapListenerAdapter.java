/*
 * Turns zoom-view taps into reader actions. A middle tap goes to the page callback. Top and bottom
 * taps page the zoom frame until the first visible index passes either end of the image list; past
 * that point they request the previous or next chapter instead.
 */
package com.jd.read.comics.reader;

import com.jd.read.comics.widget.ZoomSubFrameLayout;

class TapListenerAdapter implements ZoomSubFrameLayout.ZoomViewTapListener {
    final ComicsReader owner;

    TapListenerAdapter(ComicsReader reader) {
        owner = reader;
    }

    @Override
    public void onMiddleTap() {
        if (owner.pageCallback != null) {
            owner.pageCallback.onTap();
        }
    }

    @Override
    public void onBottomTap() {
        if (owner.getFirstVisibleIndex() < owner.getImages().size()) {
            owner.zoomFrame.pageDown();
        } else {
            if (owner.pageCallback != null) {
                owner.pageCallback.onNextChapter();
            }
        }
    }

    @Override
    public void onTopTap() {
        if (owner.getFirstVisibleIndex() >= 0) {
            owner.zoomFrame.pageUp();
        } else {
            if (owner.pageCallback != null) {
                owner.pageCallback.onPreviousChapter();
            }
        }
    }
}
