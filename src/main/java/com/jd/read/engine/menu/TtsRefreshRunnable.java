package com.jd.read.engine.menu;

class TtsRefreshRunnable implements Runnable {
    private final EpubMenuTTSFragment fragment;

    TtsRefreshRunnable(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runnable form of refresh, for posting to a handler.
        fragment.refresh();
    }
}
