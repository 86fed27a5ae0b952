/*
 * Opens the book detail screen from the reader menu. It puts the activity's server book id, parsed
 * as a long, into a bundle, closes the popup, then schedules OpenBookDetailRunnable with a delay
 * of 320.
 */
package com.weltetia.app.reader.pdf.ui;

import android.os.Bundle;
import android.view.View;

class BookDetailClickListener
    implements View.OnClickListener
{

    final ReaderMenuPopup popup;

    BookDetailClickListener(ReaderMenuPopup readermenupopup)
    {
        popup = readermenupopup;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        try
        {
            bundle.putLong("ebookId", Long.parseLong(popup.activity.getBookServerId()));
        }
        catch(NumberFormatException numberformatexception)
        {
            // A server id that is not a number ends the click here, before the popup is dismissed,
            // so nothing opens.
            numberformatexception.printStackTrace();
            return;
        }
        popup.dismiss();
        popup.activity.runDelayed(new OpenBookDetailRunnable(this, bundle), 320L);
    }
}
