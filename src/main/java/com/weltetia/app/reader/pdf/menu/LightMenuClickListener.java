/*
 * Click listener in the brightness menu that closes all stacked menu fragments through the
 * activity.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class LightMenuClickListener implements View.OnClickListener {
    final PDFMenuLightFragment fragment;

    LightMenuClickListener(PDFMenuLightFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.activity.popAllFragments();
    }
}
