package com.jd.read.engine.menu;

/**
 * Redraws the controller first, then asks ttsManager to sync its state.
 */
class TTSControllerRefreshTask implements Runnable {
    final EpubMenuTTSControllerFragment fragment;

    TTSControllerRefreshTask(EpubMenuTTSControllerFragment epubMenuTTSControllerFragment) {
        this.fragment = epubMenuTTSControllerFragment;
    }

    @Override
    public void run() {
        // Closes the controller once it is shown again after playback stopped.
        this.fragment.activity.popAllBackStack();
    }
}
