/*
 * Runnable that writes one captured spacing value as text into the space fragment's number label,
 * reaching the fragment through its ParagraphSpacingTask owner.
 */
package com.jd.read.engine.menu;

class SpaceValueUpdateRunnable implements Runnable {
    final ParagraphSpacingTask owner;

    final int value;

    SpaceValueUpdateRunnable(ParagraphSpacingTask owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.fragment.paraMarginNum.setText("" + value);
    }
}
