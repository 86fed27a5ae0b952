/*
 * Locks the PDF activity's drawer closed each time it finishes closing, so a gesture cannot open
 * it. It removes that lock once the drawer has opened. Slide and state events are ignored.
 */
package com.weltetia.app.reader.pdf.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerLockListener
    implements DrawerLayout.DrawerListener
{

    final PDFActivity activity;

    DrawerLockListener(PDFActivity pdfactivity)
    {
        activity = pdfactivity;
    }

    @Override
    public void onDrawerClosed(View view)
    {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerOpened(View view)
    {
        // Drops the closed lock while the drawer is open.
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
    }

    @Override
    public void onDrawerSlide(View view, float f)
    {
    }

    @Override
    public void onDrawerStateChanged(int i)
    {
    }
}
