/*
 * Connects the read time manager to the PDF activity. Each recorded interval is reported through
 * the activity, and the current page is noted as markPdfPage at start. Both happen only once the
 * core and reader view exist. shouldRecord always returns false.
 */
package com.weltetia.app.reader.pdf.ui;

import com.jd.app.reader.menu.support.ReadTimeManager;

class ReadTimeListener
    implements ReadTimeManager.ReadTimeListener
{

    final PDFActivity activity;

    ReadTimeListener(PDFActivity pdfactivity)
    {
        activity = pdfactivity;
    }

    @Override
    public void onRecord(long startTime, long endTime, long readTime, int type)
    {
        if(activity.core != null && activity.readerView != null)
            activity.reportReadingTime(startTime, endTime, readTime, type);
    }

    @Override
    public void onStart()
    {
        if(activity.core != null && activity.readerView != null)
            activity.markPdfPage = activity.getCurrentPage();
    }

    @Override
    public boolean shouldRecord()
    {
        return false;
    }
}
