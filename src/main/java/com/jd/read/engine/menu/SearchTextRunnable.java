/*
 * Applies the given font face to the reader's page info, then requests a refresh with zero delay
 * so the pages redraw with that font.
 */
package com.jd.read.engine.menu;

class SearchTextRunnable implements Runnable {

    final FontDeleteConfirmListener holder;
    final String text;

    SearchTextRunnable(FontDeleteConfirmListener holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void run() {
        this.holder.listener.fragment.readerActivity.getPageInfo().applyFontFace(this.text);
        this.holder.listener.fragment.readerActivity.requestRefresh(0L);
    }
}
