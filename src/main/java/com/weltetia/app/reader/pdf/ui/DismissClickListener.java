/*
 * Click listener that only closes the reader menu popup; the popup binds it to its search item.
 */
package com.weltetia.app.reader.pdf.ui;

import android.view.View;

class DismissClickListener
    implements View.OnClickListener
{

    final ReaderMenuPopup popup;

    DismissClickListener(ReaderMenuPopup readermenupopup)
    {
        popup = readermenupopup;
    }

    @Override
    public void onClick(View view)
    {
        popup.dismiss();
    }
}
