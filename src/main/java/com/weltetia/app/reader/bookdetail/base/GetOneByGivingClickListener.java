/*
 * Handles the gift-related button on a book's sales view. Repeated fast taps are ignored, and
 * users without a valid token are sent to the login screen. Logged-in users go to
 * DetailGetOneByGivingActivity only when the book allows it, with the book's id, audio flag,
 * cover, name and author passed as extras.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.reader.bookdetail.activity.DetailGetOneByGivingActivity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailAuthorEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.ClickUtils;

import java.util.List;

class GetOneByGivingClickListener implements View.OnClickListener {
    final BookDetailInfoEntity bookInfo;
    final BaseBookSalesView salesView;

    GetOneByGivingClickListener(BaseBookSalesView baseBookSalesView, BookDetailInfoEntity bookDetailInfoEntity) {
        this.salesView = baseBookSalesView;
        this.bookInfo = bookDetailInfoEntity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Without a valid token, the login screen is started through ActivityRouter with
        // FLAG_ACTIVITY_NEW_TASK and no extras.
        if (!UserManager.getInstance().hasValidToken()) {
            ActivityRouter.startContextActivity(v.getContext(), ActivityTag.JD_LOGIN_ACTIVITY, null, Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // When isCanSendGet is false, the tap does nothing.
            if (bookInfo.isCanSendGet()) {
                Intent intent = new Intent(v.getContext(), DetailGetOneByGivingActivity.class);
                intent.putExtra("extra_string_book_id", String.valueOf(bookInfo.getEbookId()));
                boolean isAudio = "mp3".equals(bookInfo.getFormat());
                intent.putExtra("extra_boolean_is_audio", isAudio);
                intent.putExtra("extra_string_book_cover_url", bookInfo.getImageUrl());
                intent.putExtra("extra_string_book_name", bookInfo.getName());
                List<BookDetailAuthorEntity> anchors = bookInfo.getAnchors();
                String author;
                // For audio books with anchors, the author extra is the anchors' names joined with
                // 、. Each name gets a trailing separator and the last one is cut off, so anchors A
                // and B give A、B. Other books use getAuthor.
                if (isAudio && anchors != null && !anchors.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (BookDetailAuthorEntity anchor : anchors) {
                        sb.append(anchor.getName()).append("、");
                    }
                    author = sb.substring(0, sb.length() - 1);
                } else {
                    author = bookInfo.getAuthor();
                }
                intent.putExtra("extra_string_book_author", author);
                v.getContext().startActivity(intent);
            }
        }

    }
}
