/*
 * Write-review button handler with three outcomes, checked in order. Without a valid token it
 * opens the login screen. When canComment() returns true it shows the unsupported-comments toast.
 * Otherwise it opens the review writing activity for this book.
 */
package com.weltetia.app.reader.bookdetail;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookReviewWriteClickListener implements View.OnClickListener {
    final BookReviewListActivity activity;

    BookReviewWriteClickListener(BookReviewListActivity bookReviewListActivity) {
        this.activity = bookReviewListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startActivity(this.activity, ActivityTag.JD_LOGIN_ACTIVITY);
        } else if (UserManager.getInstance().canComment()) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), this.activity.getResources().getString(R.string.unsupported_comments_str));
        } else {
            // The ebook id is read from the activity at click time and passed with the
            // FROM_WRITE_BOOK_REVIEW extra.
            Intent intent = new Intent(this.activity, BookReviewToWriteActivity.class);
            intent.putExtra("ebookId", this.activity.getEbookId());
            intent.putExtra("FROM_WRITE_BOOK_REVIEW", 2);
            this.activity.startActivity(intent);
        }
    }
}
