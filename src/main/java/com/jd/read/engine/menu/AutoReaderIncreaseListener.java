/*
 * Long-press handler for raising auto-read speed: each repeat tick increments the fragment's
 * shared speed field and refreshes only its label, and releasing the press commits the final
 * value.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.res.views.LongPressIncreaseHelper;

class AutoReaderIncreaseListener implements LongPressIncreaseHelper.LongPressIncreaseListener {
    final EpubAutoReaderFragment fragment;

    AutoReaderIncreaseListener(EpubAutoReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPressStart() {

    }

    @Override
    public void onRepeat() {
        fragment.speed++;
        // Clamps at 100: from speed 100 a tick gives 101, and min brings it back to 100, so
        // holding at the ceiling is harmless.
        fragment.speed = Math.min(100, fragment.speed);
        fragment.updateSpeedText();
    }

    @Override
    public void onPressEnd() {
        fragment.updateButtons();
        // The commit runs once per press rather than per tick, so setSpeed sees only the final
        // value.
        fragment.setSpeed(fragment.speed, true);
    }
}
