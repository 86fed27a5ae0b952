package com.weltetia.app.reader.psersonalcenter.activity;

class AddFieldWatcherRunnable implements Runnable {
    final PersonalCenterEditProfileActivity activity;

    AddFieldWatcherRunnable(PersonalCenterEditProfileActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // Attached only when run, so earlier text changes are not observed.
        activity.signatureEt.addTextChangedListener(activity.signatureWatcher);
    }
}
