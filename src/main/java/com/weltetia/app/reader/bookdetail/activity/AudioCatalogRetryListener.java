/*
 * Reacts to a tap on the catalog screen's error view by asking the owning activity to request the
 * chapter catalog again.
 */
package com.weltetia.app.reader.bookdetail.activity;

import com.weltetia.app.reader.res.views.EmptyLayout;

class AudioCatalogRetryListener implements EmptyLayout.OnErrorClickListener {
    final AudioBookDetailCatalogListActivity activity;

    AudioCatalogRetryListener(AudioBookDetailCatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        activity.requestCatalog();
    }
}
