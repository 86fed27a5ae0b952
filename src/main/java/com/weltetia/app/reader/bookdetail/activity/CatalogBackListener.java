/*
 * Closes the catalog screen when its back view is clicked, by finishing the activity that holds
 * this listener.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.view.View;

class CatalogBackListener implements View.OnClickListener {
    final AudioBookDetailCatalogListActivity activity;

    CatalogBackListener(AudioBookDetailCatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
