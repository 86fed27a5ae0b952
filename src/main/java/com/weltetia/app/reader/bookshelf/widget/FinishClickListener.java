/*
 * Click handler that closes the open-book error screen through its closeWithAnimation method.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final OpenBookExceptionActivity activity;

    FinishClickListener(OpenBookExceptionActivity openBookExceptionActivity) {
        activity = openBookExceptionActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeWithAnimation();
    }
}
