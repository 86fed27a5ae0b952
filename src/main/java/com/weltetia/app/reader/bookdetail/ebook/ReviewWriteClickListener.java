/*
 * Handles a tap on the detail page's write-review entry. A user without a valid token goes to
 * login. A user for whom canComment() returns true gets the unsupported-comments toast, and anyone
 * else opens BookReviewToWriteActivity.
 */
package com.weltetia.app.reader.bookdetail.ebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.bookdetail.BookReviewToWriteActivity;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ReviewWriteClickListener implements View.OnClickListener {
    final BookDetailFragment fragment;

    ReviewWriteClickListener(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().hasValidToken()) {
            if (UserManager.getInstance().canComment()) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), this.fragment.getResources().getString(R.string.unsupported_comments_str));
            } else {
                // The review screen receives the book's ebookId and a FROM_WRITE_BOOK_REVIEW value
                // of 1. fragment.bookInfo must be non-null here.
                Bundle bundle = new Bundle();
                bundle.putLong("ebookId", fragment.bookInfo.getEbookId());
                bundle.putInt("FROM_WRITE_BOOK_REVIEW", 1);
                Intent intent = new Intent(this.fragment.activity, BookReviewToWriteActivity.class);
                intent.putExtras(bundle);
                this.fragment.startActivity(intent);
            }
        } else {
            ActivityRouter.startActivity(this.fragment.activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }
}
