/*
 * Handles taps on a comment list adapter, which can open a comment's detail screen, like a
 * comment, or delete it after a confirmation dialog. It creates the item and child click listeners
 * that the host attaches to the adapter, and those listeners call back into this helper. The
 * adapter and activity are held weakly, so each action first re-reads them and stops if they are
 * gone. Deletion takes several calls in order: a delete tap stores deletePosition and shows the
 * dialog, the positive button calls deleteComment, and the background request's callback removes
 * that row. Like and delete requests go through Router.executeBackground, with callbacks that
 * update the list and notify the CommentActionListener.
 */
package com.weltetia.app.reader.bookdetail.comment.listener;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.comment.callback.CommentActionListener;
import com.weltetia.app.reader.bookdetail.comment.callback.CommentItemClickListener;
import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.router.command.bookdetail.BookDetailToLikeEvent;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.Loader;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.lang.ref.WeakReference;

public class CommentActionHelper {
    // position of the comment awaiting delete confirmation
    int deletePosition;
    /**
     * Built once in the constructor and shown by ItemChildClickListener on a delete tap; it stays
     * null if the activity was already gone at construction.
     */
    BottomDialog deleteDialog;
    private boolean loading;
    /**
     * Click throttle shared with ItemChildClickListener, which asks canClick before each like; its
     * interval is set in the constructor.
     */
    protected Loader throttle = new com.weltetia.app.reader.tools.util.DefaultLoader();

    /**
     * Sent as "ebookStatus" when a comment has no ebook; hosts can replace it through
     * setDefaultEbookStatus.
     */
    private int defaultEbookStatus = 1;
    /**
     * Any value above zero makes openReviewDetail add TAG_COMMENT_DETAIL_FROM = 5 to the bundle;
     * the default -1 leaves that key out.
     */
    private int replyFrom = -1;

    /**
     * Weak references keep this helper from holding the list and screen alive; every action calls
     * get() again and checks for null.
     */
    private WeakReference<BaseQuickAdapter> adapterRef;
    private WeakReference<FragmentActivity> activityRef;
    CommentActionListener listener;
    /**
     * Both listeners are created once at construction and hold this helper as their parent, so the
     * getters always return the same instances.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new ItemClickListener(CommentActionHelper.this);
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new ItemChildClickListener(this);

    public CommentActionHelper(BaseQuickAdapter adapter, FragmentActivity activity, CommentActionListener listener) {
        this.adapterRef = new WeakReference(adapter);
        this.activityRef = new WeakReference<>(activity);
        // initDeleteDialog reads activityRef, so this call must stay after the two reference
        // assignments above.
        initDeleteDialog();
        this.listener = listener;
        // The like throttle uses an 800 ms interval.
        this.throttle.setInterval(800L);
    }

    private void initDeleteDialog() {
        if (getActivityRef().get() == null) {
            return;
        }
        // The dialog sends its button clicks to DeleteDialogListener, which calls deleteComment on
        // the positive button.
        deleteDialog = new BottomDialog(getActivityRef().get(), "确认删除？", "确认", "取消", new DeleteDialogListener(CommentActionHelper.this));
    }

    /**
     * Runs from the dialog's positive button, with deletePosition set by the delete tap. It does
     * nothing if the adapter or activity is gone. An out-of-range position shows a retry toast.
     */
    final void deleteComment() {
        BaseQuickAdapter adapter = adapterRef.get();
        if (adapter != null && activityRef.get() != null) {
            if (deletePosition >= 0 && deletePosition < adapter.getData().size()) {
                CommentsEntity entity = (CommentsEntity) adapter.getData().get(deletePosition);
                if (entity != null) {
                    // The request carries only the comment id; the row index stays in
                    // deletePosition for DeleteCommentCallback to use when the result arrives.
                    RouterEvent deleteCommentEvent = new DeleteCommentEvent(entity.getId());
                    deleteCommentEvent.setCallBack(new DeleteCommentCallback(this, activityRef.get(), adapter));
                    Router.executeBackground(deleteCommentEvent);
                }
                // A null entry at a valid position returns here without a request or a toast.
                return;
            }
            ToastUtils.showToast(BaseApplication.getJDApplication(), "请刷新后重试");
        }
    }

    public BaseQuickAdapter.OnItemChildClickListener getItemChildClickListener() {
        return itemChildClickListener;
    }

    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * openReply is true for taps on child views and false for a whole-row tap from
     * ItemClickListener; it becomes the show-reply flag in the detail bundle.
     */
    final void openComment(int position, boolean openReply) {
        BaseQuickAdapter adapter = adapterRef.get();
        // Only the upper bound is checked here; openReviewDetail checks again, showing the retry
        // toast for a negative position and doing nothing without an activity.
        if (adapter.getData() != null && position < adapter.getData().size()) {
            openReviewDetail(position, openReply);
            if (listener != null && listener instanceof CommentItemClickListener) {
                ((CommentItemClickListener) listener).onCommentClick(position);
            }
        }
    }

    public int getDefaultEbookStatus() {
        return defaultEbookStatus;
    }

    public int getReplyFrom() {
        return replyFrom;
    }

    void likeComment(int position, View view) {
        // With no valid token this opens the login screen; if the activity is also gone, control
        // falls to the else branch, where the activity check stops it.
        if (!UserManager.getInstance().hasValidToken() && activityRef.get() != null) {
            ActivityRouter.startActivity(activityRef.get(), ActivityTag.JD_LOGIN_ACTIVITY);
        } else {
            BaseQuickAdapter adapter = adapterRef.get();
            if (adapter.getData() != null && position < adapter.getData().size() && activityRef.get() != null) {
                CommentsEntity entity = (CommentsEntity) adapter.getData().get(position);
                long commentId = entity.getId();
                RouterEvent likeEvent = new BookDetailToLikeEvent(-1L, commentId);
                // The callback keeps the entity and data position, so on success it updates this
                // same object and refreshes this same row.
                likeEvent.setCallBack(new LikeCommentCallback(this, activityRef.get(), entity, commentId, adapter, position));
                Router.executeBackground(likeEvent);
                // animate only when the comment is being liked, not unliked
                if (entity.getLike() == 0 && view != null) {
                    // The icon is looked up inside the tapped child view, and the animation starts
                    // as soon as the request is sent, before any reply.
                    ImageView likeIv = view.findViewById(R.id.item_comments_like_iv);
                    Animation likeAnim = AnimationUtils.loadAnimation(activityRef.get(), R.anim.like_anim);
                    likeIv.startAnimation(likeAnim);
                }
            }
        }
    }

    public WeakReference<BaseQuickAdapter> getAdapterRef() {
        return adapterRef;
    }

    public void setReplyFrom(int replyFrom) {
        this.replyFrom = replyFrom;
    }

    private void openReviewDetail(int position, boolean showKeyboard) {
        if (activityRef.get() != null && adapterRef.get() != null) {
            if (position >= 0 && position < adapterRef.get().getData().size()) {
                CommentsEntity entity = (CommentsEntity) adapterRef.get().getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("TAG_BOOK_COMMENT_ID", entity.getId());
                bundle.putInt("TAG_BOOK_COMMENT_POSITION", position);
                // The detail screen gets the comment id, its list position and the show-reply flag
                // under these keys.
                bundle.putBoolean("TAG_BOOK_COMMENT_SHOW_REPLY", showKeyboard);
                // Uses the book's status, or defaultEbookStatus when the comment has no ebook.
                bundle.putInt("ebookStatus", getEbookStatus(entity));
                if (entity.getEbookBo() != null) {
                    // ebookId is added only when the comment carries an ebook.
                    bundle.putLong("ebookId", entity.getEbookBo().getEbookId());
                }
                if (getReplyFrom() > 0) {
                    bundle.putInt("TAG_COMMENT_DETAIL_FROM", 5);
                }
                ActivityRouter.startActivityWithBundle(activityRef.get(), ActivityTag.JD_BOOKREVIEW_DETAIL_LIST_ACTIVITY, bundle);
            } else {
                ToastUtils.showToast(BaseApplication.getJDApplication(), "请刷新后重试");
            }
        }
    }

    /**
     * Falls back to defaultEbookStatus when the entity or its ebook is null.
     */
    private int getEbookStatus(CommentsEntity entity) {
        return entity != null && entity.getEbookBo() != null ? entity.getEbookBo().getStatus() : getDefaultEbookStatus();
    }

    public WeakReference<FragmentActivity> getActivityRef() {
        return activityRef;
    }

    public void setDefaultEbookStatus(int defaultEbookStatus) {
        this.defaultEbookStatus = defaultEbookStatus;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
