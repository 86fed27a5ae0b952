/*
 * When the empty or error view is tapped, resets pageIndex to 1 and firstPage to true and reloads,
 * so the result replaces the list instead of appending to it.
 */
package com.jd.app.reader.tob.recommend.activity;

import com.weltetia.app.reader.res.views.EmptyLayout;

class EmptyRetryListener implements EmptyLayout.OnErrorClickListener{

    final SelectBookForWriteCommentActivity activity;

    EmptyRetryListener(SelectBookForWriteCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorClick() {
        this.activity.pageIndex = 1;
        this.activity.firstPage = true;
        this.activity.loadBooks();
    }
}
