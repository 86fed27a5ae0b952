/*
 * Runnable that attaches the activity's signatureWatcher to the signature field only when run, so
 * edits made before that are not seen by it.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

class AddSignatureWatcherRunnable implements Runnable {
    final PersonalCenterEditProfileActivity activity;

    AddSignatureWatcherRunnable(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.signatureEt.addTextChangedListener(activity.signatureWatcher);
    }
}
