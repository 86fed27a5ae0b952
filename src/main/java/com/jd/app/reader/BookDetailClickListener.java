/*
 * Click handler that opens the book detail screen through the activity router, with a bundle
 * carrying a fixed numeric id under the ebookId key.
 */
package com.jd.app.reader;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class BookDetailClickListener implements View.OnClickListener {

    final TestActivity activity;

    BookDetailClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("ebookId", 30198467);
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
