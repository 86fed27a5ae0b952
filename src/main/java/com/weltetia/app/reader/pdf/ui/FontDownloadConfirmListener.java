package com.weltetia.app.reader.pdf.ui;

import android.content.DialogInterface;

import com.weltetia.app.reader.pdf.font.FontPathUtils;

import java.util.HashSet;

/**
 * Confirm handler that has FontPathUtils download the missing fonts.
 */
class FontDownloadConfirmListener
    implements DialogInterface.OnClickListener
{

    final PDFActivity activity;
    final HashSet fontNames;

    FontDownloadConfirmListener(PDFActivity pdfactivity, HashSet fontNames)
    {
        activity = pdfactivity;
        this.fontNames = fontNames;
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
            FontPathUtils.handleFontPaths(activity.getApplication(), fontNames);
            break;
        }
        // Runs for every button, including after handleFontPaths.
        dialoginterface.dismiss();
    }
}
