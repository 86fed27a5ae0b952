/*
 * Closes the host activity when run; ProductSearchCallback posts it with a delay after opening the
 * book detail screen.
 */
package com.weltetia.app.reader.scanner.dialog;

class FinishActivityRunnable implements Runnable {
    final ProductSearchCallback owner;

    FinishActivityRunnable(ProductSearchCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.host.activity.finish();
    }
}
