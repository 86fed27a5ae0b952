/*
 * Runs the review section of a book detail page for its host activity. bindListeners attaches
 * listener objects that hold this controller and call its package-private methods to open the
 * review list, the editor pick or a comment's detail, to like comments, or to confirm and delete
 * them. Network work goes through Router.executeBackground with callbacks that refer back to the
 * controller. buildCommentList and updateCommentFromEvent shape and patch the items in the view's
 * adapter.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.BookDetailActivity;
import com.weltetia.app.reader.bookdetail.EditorRecommendActivity;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.base.BaseReView;
import com.weltetia.app.reader.bookdetail.business.ToastDialogHelper;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.bookdetail.entity.EbookCommentResult;
import com.weltetia.app.reader.data.entity.bookdetail.ToastEntity;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.event.CommentLikeEvent;

import java.util.ArrayList;
import java.util.List;

public class CommentController {
    FragmentActivity activity;
    BaseReView view;

    public CommentController(FragmentActivity activity, BaseReView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * A null entity is ignored. Otherwise the delete request runs in the background, and
     * DeleteCommentCallback handles the outcome using the activity and the comment.
     */
    void deleteComment(CommentsEntity entity) {
        if (entity != null) {
            RouterEvent event = new DeleteCommentEvent(entity.getId());
            event.setCallBack(new DeleteCommentCallback(this, this.activity, entity));
            Router.executeBackground(event);
        }
    }

    void openEditorRecommend(BookDetailInfoEntity entity) {
        Intent intent = new Intent(this.activity, EditorRecommendActivity.class);
        // The cover URL is added only when it is non-empty, while the editor pick content is
        // always put, even if null.
        if (!TextUtils.isEmpty(entity.getImageUrl())) {
            intent.putExtra("EDITOR_RECOMMEND_BOOK_COVER_KEY", entity.getImageUrl());
        }
        intent.putExtra("EDITOR_RECOMMEND_CONTENT_KEY", entity.getEditorPick());
        this.activity.startActivity(intent);
    }

    void confirmDelete(CommentsEntity entity) {
        // Nothing is deleted here; confirming in the bottom dialog hands the entity to
        // DeleteConfirmListener.
        new BottomDialog(this.activity, "\u786e\u8ba4\u5220\u9664\uff1f", "\u786e\u8ba4", "\u53d6\u6d88", new DeleteConfirmListener(this, entity)).show();
    }

    void openCommentDetail(BookDetailInfoEntity entity, CommentsEntity comment, boolean showInput) {
        Bundle bundle = new Bundle();
        bundle.putLong("TAG_BOOK_COMMENT_ID", comment.getId());
        bundle.putInt("TAG_BOOK_COMMENT_POSITION", comment.getIndex());
        // showInput is passed to the detail screen as the reply flag. The comment's index, the
        // book status and a source value of 5 travel with it.
        bundle.putBoolean("TAG_BOOK_COMMENT_SHOW_REPLY", showInput);
        bundle.putInt("ebookStatus", entity.getStatus());
        bundle.putInt("TAG_COMMENT_DETAIL_FROM", 5);
        ActivityRouter.startActivityWithBundle(this.activity, ActivityTag.JD_BOOKREVIEW_DETAIL_LIST_ACTIVITY, bundle);
    }

    void likeComment(View itemView, CommentsEntity comment, int position) {
        // Without a valid token the login screen opens and no request is sent.
        if (UserManager.getInstance().hasValidToken()) {
            long id = comment.getId();
            // The first argument is fixed at -1 and the comment id picks the target.
            // CommentLikeCallback later applies the server's result.
            RouterEvent event = new BookDetailToLikeEvent(-1L, id);
            event.setCallBack(new CommentLikeCallback(this, this.activity, id, comment, position));
            Router.executeBackground(event);
            // The animation starts at once, before the request returns. It runs only when
            // getLike() is 0 and a row view was given.
            if (comment.getLike() == 0 && itemView != null) {
                ImageView icon = itemView.findViewById(R.id.detail_review_like_img);
                Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.like_anim);
                icon.startAnimation(anim);
            }
        } else {
            ActivityRouter.startActivity(this.activity, ActivityTag.JD_LOGIN_ACTIVITY);
        }
    }

    public List<CommentsEntity> buildCommentList(EbookCommentResult result, BookDetailInfoEntity entity) {
        List<CommentsEntity> list = new ArrayList<>();
        String editorRecommend = result.getEditorPick();
        if (!TextUtils.isEmpty(editorRecommend)) {
            CommentsEntity recommendItem = new CommentsEntity();
            recommendItem.setComment(editorRecommend);
            recommendItem.setAvatar(entity.getImageUrl());
            recommendItem.setNickname("\u672c\u4e66\u7f16\u8f91");
            recommendItem.setEditorReView(true);
            list.add(recommendItem);
        }
        List<CommentsEntity> comments = result.getEbookCommentInfos();
        // When an editor pick is present, it is the first item and counts toward the cap of three
        // items.
        if (comments != null) {
            // the editor pick counts toward the three items shown
            int count = list.size();
            for (CommentsEntity comment : comments) {
                list.add(comment);
                // The item is added before the check. With a pick and five comments the list holds
                // the pick plus two comments; without a pick it holds the first three comments.
                if (++count >= 3) break;
            }
        }
        return list;
    }

    public void bindListeners(BookDetailInfoEntity entity) {
        this.view.getDetailReviewAllMore().setOnClickListener(new ReviewListClickListener(this, entity));
        this.view.getDetailReviewWrite().setOnClickListener(new WriteReviewClickListener(this, entity));
        // The adapter is used without a null check, so the view must already have one when this
        // runs.
        BaseQuickAdapter<CommentsEntity, BaseViewHolder> adapter = this.view.getDetailBaseQuickAdapter();
        adapter.setOnItemClickListener(new CommentItemClickListener(this, entity));
        adapter.setOnItemChildClickListener(new CommentChildClickListener(this, entity));
    }

    public void onPublishResult(int result) {
        // Only a BookDetailActivity host reloads the detail info and comments. Any other activity
        // goes straight to the result check below.
        if (this.activity instanceof BookDetailActivity) {
            BookDetailActivity host = (BookDetailActivity) this.activity;
            host.loadDetailInfo(false);
            host.loadComments();
        }
        // Only a result of 1 shows the toast dialog built from fixed strings.
        if (result == 1) {
            new ToastDialogHelper().showToast(this.activity, new ToastEntity("\u8bc4\u8bba\u53d1\u5e03\u6210\u529f", "\u5f00\u542f\u7cfb\u7edf\u901a\u77e5\u6743\u9650\uff0c\u5c31\u80fd\u53ca\u65f6\u770b\u5230\u4e66\u53cb\u7684\u56de\u590d", "\u53bb\u5f00\u542f", "\u4e0d\u518d\u63d0\u9192", "\u53d6\u6d88"));
        }
    }

    public void updateCommentFromEvent(CommentLikeEvent event) {
        int pos = event.getPosition();
        BaseQuickAdapter<CommentsEntity, BaseViewHolder> adapter = this.view.getDetailBaseQuickAdapter();
        // A missing adapter or an out-of-range position drops the event.
        if (adapter == null || pos < 0 || pos >= adapter.getData().size()) return;
        CommentsEntity target = adapter.getData().get(pos);
        // The row at this position may now hold a different comment, so the ids must match before
        // anything is copied.
        if (target.getId() != event.getCommentId()) return;
        boolean changed = false;
        String likes = event.getLikeCount();
        // Empty counts in the event leave the stored values unchanged. An event with an empty
        // reply count, like the one CommentLikeCallback posts, updates only the like count and
        // like state.
        if (!TextUtils.isEmpty(likes) && !likes.equals(target.getLikeCount())) {
            target.setLikeCount(likes);
            changed = true;
        }
        String replies = event.getReplyCount();
        if (!TextUtils.isEmpty(replies) && !replies.equals(target.getReplyCount())) {
            target.setReplyCount(replies);
            changed = true;
        }
        if (event.getLike() != target.getLike()) {
            target.setLike(event.getLike());
            changed = true;
        }
        if (changed) {
            // Adapter positions include header rows, so with one header, data position 1 is
            // redrawn at adapter position 2. The row is redrawn only when some field changed.
            adapter.notifyItemChanged(pos + adapter.getHeaderLayoutCount());
        }
    }
}
