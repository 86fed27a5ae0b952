/*
 * Decides whether the show-more checkbox and its row are visible. Both appear only when the flow
 * layout reports more tags and the owner's showMoreMark is set, and in every other case both are
 * hidden.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;

import com.weltetia.app.reader.res.views.flowlayout.HasMoreListener;

class ShowMoreStateListener implements HasMoreListener {

    final MyTagFlowLayout layout;

    ShowMoreStateListener(MyTagFlowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onHasMoreChanged(boolean isHasMore) {
        if (isHasMore) {
            if (this.layout.getShowMoreMark()) {
                this.layout.showMoreCheckBox.setVisibility(View.VISIBLE);
                this.layout.showMoreLayout.setVisibility(View.VISIBLE);
            } else {
                this.layout.showMoreCheckBox.setVisibility(View.GONE);
                this.layout.showMoreLayout.setVisibility(View.GONE);
                // After hiding, the relayout is posted to the flow layout's queue with zero delay,
                // so it runs after this callback returns rather than inside it.
                this.layout.flowLayout.postDelayed(new LayoutRequestRunnable(this), 0);
            }
        } else {
            this.layout.showMoreCheckBox.setVisibility(View.GONE);
            this.layout.showMoreLayout.setVisibility(View.GONE);
            this.layout.flowLayout.postDelayed(new LayoutRequestRunnable(this), 0);
        }
    }
}
