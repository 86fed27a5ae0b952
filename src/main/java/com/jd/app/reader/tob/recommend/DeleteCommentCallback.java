/*
 * Applies a successful comment deletion by removing the row at fragment.clickedPosition, which
 * ItemChildClickListener sets before it shows the delete dialog. A failure is ignored.
 */
package com.jd.app.reader.tob.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;

class DeleteCommentCallback extends DeleteCommentEvent.Request2 {

    final CommunityFragment fragment;

    DeleteCommentCallback(CommunityFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BookDeleteCommentResult.DeleteCommentEntity data) {
        // The bounds check skips removal if the list no longer reaches that index. Setting
        // autoRefresh true together with showing the button keeps ScrollToggleListener's flag in
        // step.
        if (fragment.clickedPosition >= 0 && fragment.clickedPosition < fragment.commentAdapter.getData().size()) {//在size范围内
            fragment.commentAdapter.remove(fragment.clickedPosition);
            fragment.autoRefresh = true;
            fragment.showWriteButton();
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
    }
}
