/*
 * Applies the result of a like request to the comment at the adapter position captured when the
 * request was sent. A failure shows a network-error toast whatever the error code.
 */
package com.jd.app.reader.tob.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookdetail.BookDetailCommentLikeResult;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class CommentLikeCallback extends BookDetailToLikeEvent.Request2 {

    final CommunityFragment fragment;
    final int position;

    CommentLikeCallback(CommunityFragment fragment, LifecycleOwner owner, int position) {
        super(owner);
        this.fragment = fragment;
        this.position = position;
    }


    @Override
    public void onSuccess(BookDetailCommentLikeResult.DataBean response) {
        // 确保回调过来的数据也是需要点赞的数据
        if (fragment.commentAdapter.getData() != null && position < fragment.commentAdapter.getData().size() && fragment.commentAdapter.getData().get(position).getId() == response.getCommentId()) {
            // The guard above rejects stale results. For example, position 3 after a refresh
            // shrank the list to 2 items is rejected, and so is an index that now holds a comment
            // with another id.
            fragment.commentAdapter.getData().get(position).setLikeCount(response.getLikeCount());
            fragment.commentAdapter.getData().get(position).setLike(response.getLike());
            try {
                // The view row is one more than the data index, so data index 0 is redrawn as row
                // 1. Any exception from the redraw is printed and not propagated.
                fragment.commentAdapter.notifyItemChanged(position + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "网络连接不上，请稍后再试");
    }
}
