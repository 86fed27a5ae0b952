/*
 * Click listener that builds a new ReaderMenuPopup on each click and shows it as a dropdown under
 * the header's more view, with no offset.
 */
package com.weltetia.app.reader.pdf.menu;

import android.view.View;

import com.weltetia.app.reader.pdf.ui.ReaderMenuPopup;

class DropDownClickListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    DropDownClickListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        new ReaderMenuPopup(fragment.activity).showAsDropDown(fragment.headerMoreView, 0, 0);
    }
}
