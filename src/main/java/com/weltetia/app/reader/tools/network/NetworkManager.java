package com.weltetia.app.reader.tools.network;

import android.app.Application;

/**
 * Network work that outlives a screen; release() stops it when the main screen goes away.
 */
public class NetworkManager {
    private static NetworkManager instance;
    private final Application application;

    private NetworkManager(Application application) {
        this.application = application;
    }

    public static synchronized NetworkManager getInstance(Application application) {
        if (instance == null) {
            instance = new NetworkManager(application);
        }
        return instance;
    }

    /**
     * Cancels the running and queued file downloads.
     */
    public void release() {
        HttpDownloadManager.getInstance(application).cancelAllTasks();
    }
}
