/*
 * Deferred step posted by FontDeleteConfirmListener: it applies the fallback font path to the
 * reader's page info and then calls saveReadTimeNow on the reader activity.
 */
package com.jd.read.engine.menu;

class FontResetRunnable implements Runnable {

    final FontDeleteConfirmListener owner;
    final String fontPath;

    FontResetRunnable(FontDeleteConfirmListener owner, String fontPath) {
        this.owner = owner;
        this.fontPath = fontPath;
    }

    @Override
    public void run() {
        owner.listener.fragment.readerActivity.getPageInfo().applyFontFace(fontPath);
        owner.listener.fragment.readerActivity.saveReadTimeNow();
    }

}
