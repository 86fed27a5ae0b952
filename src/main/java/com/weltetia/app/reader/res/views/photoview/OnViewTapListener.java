package com.weltetia.app.reader.res.views.photoview;

import android.view.View;

/**
 * Single tap on a PhotoView, with the tap position in view coordinates.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
