/*
 * Click listener for the menu's share item; it leaves the popup open and calls shareBook.
 */
package com.weltetia.app.reader.pdf.ui;

import android.view.View;

class ShareButtonListener
    implements View.OnClickListener
{

    final ReaderMenuPopup popup;

    ShareButtonListener(ReaderMenuPopup readermenupopup)
    {
        popup = readermenupopup;
    }

    @Override
    public void onClick(View view)
    {
        popup.shareBook();
    }
}
