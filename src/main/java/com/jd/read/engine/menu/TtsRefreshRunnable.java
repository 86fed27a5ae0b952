package com.jd.read.engine.menu;

class TtsRefreshRunnable implements Runnable {
    private final EpubMenuTTSFragment fragment;

    TtsRefreshRunnable(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Closes the menu once the fragment is shown again after playback stopped.
        fragment.readerActivity.popAllBackStack();
    }
}
