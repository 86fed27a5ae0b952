/*
 * Closes the menu popup, then deletes the page's bookmark if the mark button is selected and a
 * bookmark is known; otherwise it adds one.
 */
package com.weltetia.app.reader.pdf.ui;

import android.view.View;

class BookMarkToggleListener
    implements View.OnClickListener
{

    final ReaderMenuPopup popup;

    BookMarkToggleListener(ReaderMenuPopup readermenupopup)
    {
        popup = readermenupopup;
    }

    @Override
    public void onClick(View view)
    {
        popup.dismiss();
        if(popup.markText.isSelected() && popup.selectedBookMark != null)
            popup.deleteBookMark();
        else
            popup.addBookMark();
    }
}
