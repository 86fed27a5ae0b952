/*
 * Clears the search field when the clear icon is tapped, and hides the icon at once.
 */
package com.jd.app.reader.tob.recommend.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener{
    final SelectBookForWriteCommentActivity activity;

    ClearInputClickListener(SelectBookForWriteCommentActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        //清空文本框的内容
        this.activity.searchInput.setText("");
        this.activity.clearInput.setVisibility(View.GONE);
    }
}
