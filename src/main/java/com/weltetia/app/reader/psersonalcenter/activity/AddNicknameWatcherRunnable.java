/*
 * Runnable that attaches the activity's nicknameWatcher to the nickname field only when run, so
 * edits made before that are not seen by it.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

class AddNicknameWatcherRunnable implements Runnable {
    final PersonalCenterEditProfileActivity activity;

    AddNicknameWatcherRunnable(PersonalCenterEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getNicknameEt().addTextChangedListener(activity.nicknameWatcher);
    }
}
