/*
 * Router event carrying one comment id, fixed at construction, with replies typed as
 * BookDeleteCommentResult.DeleteCommentEntity. Request2, built only from a LifecycleOwner, is the
 * only callback type declared for it.
 */
package com.weltetia.app.reader.router.command.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookdetail.BookDeleteCommentResult;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

public class DeleteCommentEvent extends RouterEvent {

    private long commentId;

    public DeleteCommentEvent(long commentId) {
        this.commentId = commentId;
    }

    public long getCommentId() {
        return commentId;
    }
    
    @Override
    public String getTag() {
        return "/bookdetail/bookReview/delete";
    }

    public static abstract class Request2 extends RouterCallBack<BookDeleteCommentResult.DeleteCommentEntity>{
        public Request2(LifecycleOwner owner) {
            super(owner);
        }
    }
}
