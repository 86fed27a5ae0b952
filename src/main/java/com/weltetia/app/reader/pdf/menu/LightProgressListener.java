/*
 * Applies the brightness bar's position to the screen while it moves and again when a drag ends.
 * Only user-driven changes are saved under the screen-light key and untick the system-brightness
 * checkbox.
 */
package com.weltetia.app.reader.pdf.menu;

import com.weltetia.app.reader.res.views.ReaderProgressBar;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class LightProgressListener implements ReaderProgressBar.OnProgressChangeListener {
    final PDFMenuLightFragment fragment;

    LightProgressListener(PDFMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    public void onStopTrackingTouch(ReaderProgressBar readerProgressBar) {
        // The final position is applied once more when the finger lifts.
        fragment.activity.setScreenBrightness(readerProgressBar.getProgress());
    }

    public void onProgressChanged(ReaderProgressBar readerProgressBar, int progress, boolean fromUser) {
        fragment.activity.setScreenBrightness(readerProgressBar.getProgress());
        // Programmatic progress changes still change the screen but are neither saved nor untick
        // the checkbox.
        if (fromUser) {
            SpUtils.putInt(fragment.activity, SpKey.READER_SCREEN_LIGHT, progress);
            fragment.systemCheckBox.setChecked(false);
            fragment.systemCheckBox.setSelected(false);
        }
    }

    public void onStartTrackingTouch(ReaderProgressBar readerProgressBar) {
    }
}
