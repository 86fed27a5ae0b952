/*
 * Adapts the MuPDF reader view to the PDF activity. Page changes, taps on the document area and
 * swipes are forwarded to the activity. A step before the first page or past the last page goes to
 * the activity's edge handlers instead of the base view. The first activity argument receives the
 * callbacks; the second goes to the base constructor.
 */
package com.weltetia.app.reader.pdf.ui;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.artifex.mupdfdemo.MuPDFReaderView;

class PDFReaderView extends MuPDFReaderView
{

    final PDFActivity activity;

    PDFReaderView(PDFActivity pdfactivity, PDFActivity pdfactivity1, DisplayMetrics displaymetrics)
    {
        super(pdfactivity1, displaymetrics);
        activity = pdfactivity;
    }

    @Override
    protected void onChildOnScreen(int index)
    {
        // The base view runs first, then the activity and an open menu are updated with the new
        // page.
        super.onChildOnScreen(index);
        activity.onPageChanged(index);
        activity.updateMenuProgress();
    }

    @Override
    public boolean onMovedTapUp(MotionEvent down, MotionEvent up, float velocityX, float velocityY)
    {
        // A swipe or fling past the thresholds along the reading axis flips the page
        if(oritation == 0)
        {
            // When oritation is 0 the X axis decides: a drag of -150 or a fling of -1200 calls
            // handleNextPageEdge, +150 calls handlePrevPageEdge, and a drag of 50 at speed 500
            // calls neither.
            if(up.getX() - down.getX() < -100F || velocityX < -1000F)
                activity.handleNextPageEdge();
            else if(up.getX() - down.getX() > 100F || velocityX > 1000F)
                activity.handlePrevPageEdge();
        } else
        {
            if(up.getY() - down.getY() < -100F || velocityY < -1000F)
                activity.handleNextPageEdge();
            else if(up.getY() - down.getY() > 100F || velocityY > 1000F)
                activity.handlePrevPageEdge();
        }
        // The base handling runs after the edge handler, so both act on the same gesture.
        return super.onMovedTapUp(down, up, velocityX, velocityY);
    }

    @Override
    protected void onTapMainDocArea()
    {
        super.onTapMainDocArea();
        activity.showMenuFragment();
    }

    @Override
    public void smartMoveBackwards()
    {
        activity.updateLastPage();
        // Only index 0 reaches the edge handler; every later page moves back normally.
        if(activity.getCurrentPage() - 1 >= 0)
        {
            super.smartMoveBackwards();
            return;
        } else
        {
            activity.handlePrevPageEdge();
            return;
        }
    }

    @Override
    public void smartMoveForwards()
    {
        activity.updateLastPage();
        // With 10 pages, index 9 fails 10 < 10 and goes to the edge handler instead of moving
        // forward.
        if(activity.getCurrentPage() + 1 < activity.getPageCount())
        {
            super.smartMoveForwards();
            return;
        } else
        {
            activity.handleNextPageEdge();
            return;
        }
    }
}
