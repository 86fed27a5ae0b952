package com.weltetia.app.reader.pdf.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Keeps the drawer from being swiped open while it is closed.
 */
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
        // 1 is DrawerLayout's LOCK_MODE_LOCKED_CLOSED.
        activity.drawerLayout.setDrawerLockMode(1);
    }

    @Override
    public void onDrawerOpened(View view)
    {
        // 3 is LOCK_MODE_UNDEFINED, which drops the closed lock while the drawer is open.
        activity.drawerLayout.setDrawerLockMode(3);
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
