/*
 * Runnable that attaches the activity's realnameWatcher to the real-name field only when run, so
 * edits made before that are not seen by it.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

class AddRealNameWatcherRunnable implements Runnable {
    final PersonalCenterEditProfileActivity activity;

    AddRealNameWatcherRunnable(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.realnameEt.addTextChangedListener(activity.realnameWatcher);
    }
}
