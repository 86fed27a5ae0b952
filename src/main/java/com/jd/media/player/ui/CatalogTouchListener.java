/*
 * Closes the catalog whenever the attached view is touched.
 */
package com.jd.media.player.ui;

import android.view.MotionEvent;
import android.view.View;

class CatalogTouchListener implements View.OnTouchListener{

    final BookplayerCatalogFragment fragment;

    CatalogTouchListener(BookplayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideCatalog();
        // Returning false leaves the touch unconsumed, so the view's own handling still runs after
        // the catalog is closed.
        return false;
    }

}
