/*
 * Click handler that asks the activity router to start the bookstore screen from the owning test
 * activity; the clicked view is ignored.
 */
package com.jd.app.reader;

import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class BookstoreClickListener implements View.OnClickListener {

    final TestActivity activity;

    BookstoreClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.startActivity(activity, ActivityTag.JD_BOOKSTORE_ACTIVITY);
    }
}
