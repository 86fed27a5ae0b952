/*
 * Writes a fixed vertical margin value into the space fragment's label when run, reaching the
 * fragment through the apply task that posted it.
 */
package com.jd.read.engine.menu;

import androidx.annotation.NonNull;

class VerticalSpaceValueRunnable implements Runnable {
    final SpaceMarginApplyTask owner;
    final int value;

    VerticalSpaceValueRunnable(@NonNull SpaceMarginApplyTask owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.fragment.blockVerticalNum.setText(String.valueOf(value));
    }
}
