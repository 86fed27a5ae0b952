/*
 * Click listener that finishes the hosting reader activity, leaving the reader.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    FinishClickListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.activity.finish();
    }
}
