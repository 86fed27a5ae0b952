package com.weltetia.app.reader.psersonalcenter.activity;

class LoadRegionDataRunnable implements Runnable {

    final PersonalCenterEditProfileActivity.MainHandler host;

    LoadRegionDataRunnable(PersonalCenterEditProfileActivity.MainHandler handler) {
        this.host = handler;
    }

    @Override
    public void run() {
        // The activity is reached through the handler's weak reference, which must still be set when this runs.
        host.weakReference.get().loadRegionData();
    }
}
