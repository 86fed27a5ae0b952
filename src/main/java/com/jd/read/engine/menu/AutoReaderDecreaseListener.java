/*
 * Long-press handler for lowering auto-read speed: each repeat tick decrements the fragment's
 * shared speed field and refreshes only its label, and releasing the press commits the final
 * value.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.res.views.LongPressIncreaseHelper;

class AutoReaderDecreaseListener implements LongPressIncreaseHelper.LongPressIncreaseListener {
    final EpubAutoReaderFragment fragment;

    AutoReaderDecreaseListener(EpubAutoReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPressStart() {

    }

    @Override
    public void onRepeat() {
        fragment.speed--;
        // Clamps at 1: from speed 1 a tick gives 0, and max brings it back to 1, so holding at the
        // floor is harmless.
        fragment.speed = Math.max(1, fragment.speed);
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
