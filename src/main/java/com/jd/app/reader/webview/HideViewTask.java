/*
 * Hides the title bar when the activity has one, doing nothing when titleLayout is null.
 */
package com.jd.app.reader.webview;

import android.view.View;

class HideViewTask implements Runnable {

    final WebViewCallback holder;

    HideViewTask(WebViewCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if(holder.activity.titleLayout != null){
            holder.activity.titleLayout.setVisibility(View.GONE);
        }
    }
}
