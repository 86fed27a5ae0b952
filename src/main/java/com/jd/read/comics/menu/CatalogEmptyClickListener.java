/*
 * Does nothing on click; attaching it makes the view clickable, so taps on it are consumed rather
 * than reaching views behind it.
 */
package com.jd.read.comics.menu;

import android.view.View;

class CatalogEmptyClickListener implements View.OnClickListener {

    final ComicsCatalogFragment catalogFragment;

    CatalogEmptyClickListener(ComicsCatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
