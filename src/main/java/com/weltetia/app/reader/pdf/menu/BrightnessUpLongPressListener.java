/*
 * Long-press listener tied to PDFMenuLightFragment; it takes the start, repeat and end callbacks
 * from LongPressIncreaseHelper for the brightness-up control.
 */
package com.weltetia.app.reader.pdf.menu;

import com.weltetia.app.reader.res.views.LongPressIncreaseHelper;

class BrightnessUpLongPressListener implements LongPressIncreaseHelper.LongPressIncreaseListener {

    final PDFMenuLightFragment fragment;

    BrightnessUpLongPressListener(PDFMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPressStart() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onPressEnd() {
    }
}
