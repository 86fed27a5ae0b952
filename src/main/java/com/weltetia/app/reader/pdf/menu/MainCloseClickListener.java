/*
 * Click listener on the main menu that closes all stacked menu fragments through the activity.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class MainCloseClickListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    MainCloseClickListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.activity.popAllFragments();
    }
}
