/*
 * Dispatches taps on views inside a comment row by view id. A delete tap checks for a valid token,
 * then records the position and shows the confirmation dialog. The book area opens that book's
 * detail screen, and the user info and content areas open the comment detail in reply mode. The
 * reply-count area either toasts or opens the detail, depending on UserManager.canComment, and
 * like taps pass through the helper's throttle before likeComment.
 */
package com.weltetia.app.reader.bookdetail.comment.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final CommentActionHelper parent;

    ItemChildClickListener(CommentActionHelper parent) {
        this.parent = parent;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // The entity is read before branching on the id, but only the book_layout branch uses it.
        CommentsEntity data = (CommentsEntity) adapter.getData().get(position);
        if (id == R.id.item_comments_delete_tv) {
            if (!UserManager.getInstance().hasValidToken()) {
                ActivityRouter.startActivity((Activity) parent.getActivityRef().get(), ActivityTag.JD_LOGIN_ACTIVITY);
                return;
            }
            // The position must be stored before the dialog shows, because deleteComment reads it
            // when the positive button is pressed.
            parent.deletePosition = position;
            parent.deleteDialog.show();
        } else if (id == R.id.book_layout) {
            if (data != null && data.getEbookBo() != null && parent.getActivityRef().get() != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("ebookId", data.getEbookBo().getEbookId());
                ActivityRouter.startActivityWithBundle((Activity) parent.getActivityRef().get(), ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
            }
        } else if (id == R.id.item_comments_user_info_layout) {
            parent.openComment(position, true);
        } else if (id == R.id.item_comments_contents_tv) {
            parent.openComment(position, true);
        } else if (id == R.id.item_comments_reply_counts_layout) {
            // When canComment returns true, this shows the unsupported-reply string; otherwise it
            // opens the comment detail in reply mode.
            if (UserManager.getInstance().canComment()) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getResources().getString(R.string.unsupported_reply_str));
            } else {
                parent.openComment(position, true);
            }
        } else if (id == R.id.item_comments_like_layout) {
            // ignore repeated taps within the throttle interval
            if (!parent.throttle.canClick()) {
                return;
            }
            // The tapped child view is passed on so likeComment can find the like icon inside it.
            parent.likeComment(position, view);
        }
    }
}
