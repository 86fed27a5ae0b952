/*
 * Writes a horizontal margin value into the fragment's number label. SpaceValueUpdater posts it to
 * that label's view, so the text changes on the UI thread.
 */
package com.jd.read.engine.menu;

class HorizontalSpaceValueRunnable implements Runnable {
    final SpaceValueUpdater owner;

    final int value;

    HorizontalSpaceValueRunnable(SpaceValueUpdater owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.fragment.blockHorizontalNum.setText(value + "");
    }
}
