/*
 * Delayed task that marks the fragment's book as locked and sets the payment view to joined-shelf.
 * It skips both once the activity is gone or finishing.
 */
package com.weltetia.app.reader.bookdetail.ebook;

class OpenBookDelayedTask implements Runnable {
    final OpenBookCallbackImpl outer;

    OpenBookDelayedTask(OpenBookCallbackImpl outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.fragment.activity != null && !this.outer.fragment.activity.isFinishingOrDestroyed()) {
            this.outer.fragment.isLocked = true;
            this.outer.fragment.paymentView.setJoinShelfState(true);
        }
    }
}
