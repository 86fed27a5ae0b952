/*
 * Touch listener that returns true for every event, consuming each touch before the view's own
 * touch handling runs.
 */
package com.weltetia.app.reader.pdf.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener
    implements View.OnTouchListener
{

    final PDFActivity activity;

    TouchConsumeListener(PDFActivity pdfactivity)
    {
        activity = pdfactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
