package com.weltetia.app.reader.pdf.ui;

import android.content.DialogInterface;

import com.weltetia.app.reader.pdf.font.FontPathUtils;

import java.util.HashSet;

/**
 * Confirm handler that passes the selected set to FontPathUtils.
 */
class MarkDeleteConfirmListener
    implements DialogInterface.OnClickListener
{

    final PDFActivity activity;
    final HashSet selected;

    MarkDeleteConfirmListener(PDFActivity pdfactivity, HashSet hashset)
    {
        activity = pdfactivity;
        selected = hashset;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        // Every button other than the positive one only dismisses.
        switch(which)
        {
        default:
            break;

        case DialogInterface.BUTTON_POSITIVE: 
            FontPathUtils.handleFontPaths(activity.getApplication(), selected);
            break;
        }
        // Runs for every button, including after handleFontPaths.
        dialoginterface.dismiss();
    }
}
