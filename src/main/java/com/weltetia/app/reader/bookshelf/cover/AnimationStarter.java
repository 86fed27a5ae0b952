/*
 * Runnable that BookOpenAnimator posts 100 ms after setting up the overlay. It starts the growing
 * animation on the background and the scale-and-rotate animation on the snapshot, and skips
 * whichever view is null.
 */
package com.weltetia.app.reader.bookshelf.cover;

class AnimationStarter implements Runnable {

    final BookOpenAnimator host;

    AnimationStarter(BookOpenAnimator openAnimator) {
        this.host = openAnimator;
    }


    @Override
    public void run() {
        if (this.host.background != null) {
            this.host.background.startAnimation(this.host.buildOpenAnimation());
        }

        if (this.host.snapshotView != null) {
            this.host.snapshotView.startAnimation(this.host.buildCloseAnimation());
        }
    }
}
