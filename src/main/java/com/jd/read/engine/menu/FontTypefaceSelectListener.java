/*
 * Click handler bound to one JDFontTypeface and the dialog it was offered in; it reaches the
 * fragment through its FontItemClickListener owner.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.ui.MobileNetworkDialog;
import com.weltetia.app.reader.data.database.dao.plugin.JDFontTypeface;

/**
 * Dismisses the dialog, then requests the selected typeface.
 */
class FontTypefaceSelectListener implements View.OnClickListener {

    final FontItemClickListener owner;
    final MobileNetworkDialog view;
    final JDFontTypeface typeface;

    FontTypefaceSelectListener(FontItemClickListener owner,
                                MobileNetworkDialog view,
                                JDFontTypeface typeface) {
        this.owner = owner;
        this.view = view;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is already gone when the typeface request starts.
        view.dismissIfShowing();
        owner.fragment.requestTypeface(typeface);
    }
}
