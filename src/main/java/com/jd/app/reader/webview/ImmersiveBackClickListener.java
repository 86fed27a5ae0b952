/*
 * Finishes the immersive web view activity it was built with whenever the view it is attached to
 * is clicked.
 */
package com.jd.app.reader.webview;

import android.view.View;

class ImmersiveBackClickListener implements View.OnClickListener{
    final ImmersiveWebViewActivity activity;

    ImmersiveBackClickListener(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
