/*
 * When the dialog it is attached to is dismissed, calls applyWindowStyle(false) on the bookmark
 * fragment's activity.
 */
package com.weltetia.app.reader.pdf.menu;

import android.content.DialogInterface;

class BookMarkDismissListener
    implements DialogInterface.OnDismissListener
{

    final PDFBookMarkFragment fragment;

    BookMarkDismissListener(PDFBookMarkFragment pdfbookmarkfragment)
    {
        fragment = pdfbookmarkfragment;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        fragment.activity.applyWindowStyle(false);
    }
}
