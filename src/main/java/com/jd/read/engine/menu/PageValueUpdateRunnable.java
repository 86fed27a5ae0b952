/*
 * Writes a new line spacing number into the space fragment's label; LineSpacingTask posts it to
 * that view after a change.
 */
package com.jd.read.engine.menu;

class PageValueUpdateRunnable implements Runnable {
    final LineSpacingTask holder;
    final int value;

    PageValueUpdateRunnable(LineSpacingTask holder, int value) {
        this.holder = holder;
        this.value = value;
    }

    public void run() {
        this.holder.fragment.lineHeightNum.setText("" + value);
    }
}
