/*
 * Receives the result of the delete request that deleteComment sends. On success it posts a
 * CommentDeletedEvent on the default EventBus, removes the row at the helper's deletePosition, and
 * passes the result to the helper's listener. On failure it shows a toast.
 */
package com.weltetia.app.reader.bookdetail.comment.listener;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;
import com.weltetia.app.reader.router.command.bookdetail.DeleteCommentEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.CommentDeletedEvent;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class DeleteCommentCallback extends DeleteCommentEvent.Request2 {
    final CommentActionHelper parent;
    final BaseQuickAdapter adapter;

    DeleteCommentCallback(CommentActionHelper parent, LifecycleOwner owner, BaseQuickAdapter adapter) {
        super(owner);
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(BookDeleteCommentResult.DeleteCommentEntity data) {
        EventBus.getDefault().post(new CommentDeletedEvent());
        // deletePosition was stored when the dialog opened, so it is checked again here. An
        // out-of-range value skips the removal but still notifies the listener.
        if (parent.deletePosition >= 0 && parent.deletePosition < adapter.getData().size()) {
            // BaseQuickAdapter.remove drops the data item and notifies the list for that row.
            adapter.remove(parent.deletePosition);
        }
        if (parent.listener != null) {
            parent.listener.onCommentDeleted(data);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // Codes of 200 and above show the message that came with the failure, so 500 shows msg;
        // lower codes such as 0 show a fixed fallback message.
        if (code >= 200) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
        } else {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "网络连接不上，请稍后再试");
        }
    }
}
