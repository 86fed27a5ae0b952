/*
 * Dialog click handler that moves the PDF reader to a given bookmark's page when the positive
 * button is pressed. It dismisses the dialog for every button.
 */
package com.weltetia.app.reader.pdf.ui;

import android.content.DialogInterface;

import com.jd.app.reader.menu.support.MenuGuideHelper;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;

class BookMarkGoToListener
    implements DialogInterface.OnClickListener
{

    final PDFActivity activity;
    final JDBookMark bookMark;

    BookMarkGoToListener(PDFActivity pdfactivity, JDBookMark jdbookmark)
    {
        activity = pdfactivity;
        bookMark = jdbookmark;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        switch(which)
        {
        default:
            break;

        // The jump is skipped if the core or view is not ready yet, but the dialog still closes.
        case DialogInterface.BUTTON_POSITIVE: 
            if(activity.core != null && activity.readerView != null)
            {
                // Uses the bookmark's stored PDF page directly as the displayed view index, then
                // removes the recommendation pager from the activity's guide layout.
                activity.readerView.setDisplayedViewIndex(bookMark.getPdfPage());
                MenuGuideHelper.removeRecommendationPager(activity.guideLayout);
            }
            break;
        }
        dialoginterface.dismiss();
    }
}
