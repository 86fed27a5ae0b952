/*
 * Maps taps on the left-right pager to navigation: the left and right sides turn one page with
 * animation, or ask for the previous or next chapter at either end. A center tap is forwarded as a
 * plain tap.
 */
package com.jd.read.comics.reader;

class PhotoAdapterListener implements ComicsPhotoAdapter.PhotoTapListener {

    final ComicsReader reader;

    PhotoAdapterListener(ComicsReader reader) {
        this.reader = reader;
    }

    @Override
    public void onCenterTap() {
        if (reader.pageCallback != null) {
            reader.pageCallback.onTap();
        }
    }

    @Override
    public void onLeftTap() {
        int prev = reader.viewPager.getCurrentItem() - 1;
        // Position 0 is the first adapter item, so the pager stops there and the chapter callback
        // takes over.
        if (prev >= 0) {
            reader.viewPager.setCurrentItem(prev, true);
        } else if (reader.pageCallback != null) {
            reader.pageCallback.onPreviousChapter();
        }
    }

    @Override
    public void onRightTap() {
        int next = reader.viewPager.getCurrentItem() + 1;
        // Compares against the adapter count, header included, so the last adapter item triggers
        // onNextChapter.
        if (next < reader.photoAdapter.getCount()) {
            reader.viewPager.setCurrentItem(next, true);
        } else if (reader.pageCallback != null) {
            reader.pageCallback.onNextChapter();
        }
    }
}
