/*
 * Click listener that closes every menu fragment the activity has stacked and then opens the
 * drawer.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

class ClearAndShowClickListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    ClearAndShowClickListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.activity.popAllFragments();
        fragment.activity.setDrawerOpen(true);
    }
}
