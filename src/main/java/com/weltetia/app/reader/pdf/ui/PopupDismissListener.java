/*
 * Whenever the reader menu popup closes, by any path, asks the PDF activity to pop all its
 * fragments.
 */
package com.weltetia.app.reader.pdf.ui;

import android.widget.PopupWindow;

class PopupDismissListener
    implements PopupWindow.OnDismissListener
{

    final ReaderMenuPopup popup;

    PopupDismissListener(ReaderMenuPopup readermenupopup)
    {
        popup = readermenupopup;
    }

    @Override
    public void onDismiss()
    {
        popup.activity.popAllFragments();
    }
}
