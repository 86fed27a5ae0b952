/*
 * Runnable posted 200 ms after a run not started from a cover ends. It detaches the animator's
 * overlay only if it is still attached.
 */
package com.weltetia.app.reader.bookshelf.cover;

class OverlayRemover implements Runnable {
    final BookOpenAnimator host;

    OverlayRemover(BookOpenAnimator openAnimator) {
        this.host = openAnimator;
    }

    @Override
    public void run() {
        if (this.host.overlayLayout.getParent() != null) {
            host.windowManager.removeView(this.host.overlayLayout);
        }
    }
}
