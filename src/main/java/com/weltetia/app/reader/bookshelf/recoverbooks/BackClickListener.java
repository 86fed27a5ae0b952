/*
 * Forwards every tap on the view it is attached to into the activity's back handling through
 * onBackPressed.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RecoverBooksActivity activity;

    BackClickListener(RecoverBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
