/*
 * When run, asks the play queue to check the purchase status with the flags (true, false), unless
 * the service has been destroyed.
 */
package com.jd.media.player.ui;

class PendingStopRunnable implements Runnable {
    final BookPlayerService service;

    PendingStopRunnable(BookPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!this.service.destroyed) {
            BookPlayerController controller = this.service.playQueue;
            // The service may have no play queue yet, so the check is skipped in that case.
            if (controller != null) {
                controller.checkPurchaseStatus(true, false);
            }
        }

    }
}
