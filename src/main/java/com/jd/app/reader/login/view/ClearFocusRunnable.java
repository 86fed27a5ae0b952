/*
 * Clears focus from the agreement web view reached through the owning task's client, packaged as a
 * Runnable for later execution.
 */
package com.jd.app.reader.login.view;

class ClearFocusRunnable implements Runnable {
    final LoadFinishTask owner;

    ClearFocusRunnable(LoadFinishTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.agreementClient.view.webView.clearFocus();
    }
}
