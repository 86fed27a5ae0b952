/*
 * Dispatches taps on the child views of a comment row by view id: delete, book block, reply counts
 * and like. Each branch either opens another screen or calls into CommunityFragment.
 */
package com.jd.app.reader.tob.recommend;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.app.reader.tob.R;
import com.weltetia.app.reader.data.entity.tob.TobCommentInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{

    final CommunityFragment fragment;

    ItemChildClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // The entity is read only by the book branch; the cast requires the adapter to hold
        // TobCommentInfoEntity items.
        TobCommentInfoEntity entity = (TobCommentInfoEntity) adapter.getData().get(position);
        if (id == R.id.comment_delete_tv) {//删除
            // Deleting needs a valid login token. Without one, the login screen opens and the
            // dialog is not shown.
            if(!UserManager.getInstance().hasValidToken()){
                ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
                return;
            }
            // Stored before the dialog opens, because ConfirmDialogListener and then
            // DeleteCommentCallback act on this index later.
            fragment.clickedPosition = position;
            fragment.deleteDialog.show();
        } else if (id == R.id.book_layout) {//书籍详情
            // A row without ebook info has no book id to open, so the tap is ignored.
            if(null == entity || null == entity.getEbookInfo()){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("ebookId", entity.getEbookInfo().getEbookId());
            ActivityRouter.startActivityWithBundle(fragment.getActivity(), ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
        } else if (id == R.id.item_book_comments_reviewCounts_layout) {
            // When canComment returns true, a not-supported toast is shown. Otherwise the comment
            // opens exactly as a whole-row tap does.
            if (UserManager.getInstance().canComment()) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), fragment.getResources().getString(R.string.unsupported_reply_str));
            } else {
                fragment.onCommentClicked(position);
            }
        } else if (id == R.id.item_book_comment_like_layout) {
            // Liking also requires a valid token; without one, only the login screen opens.
            if(!UserManager.getInstance().hasValidToken()){
                ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);
                return;
            }
            fragment.likeComment(position);
        }
    }
}
