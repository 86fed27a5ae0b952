package com.weltetia.app.reader.data.entity.bookdetail;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

/**
 * Answer of deleting a comment or reply.
 */
public class BookDeleteCommentResult extends BaseEntity {

    private DeleteCommentEntity data;

    public DeleteCommentEntity getData() {
        return data;
    }

    public static class DeleteCommentEntity {

        private int replyCount;

        public int getReplyCount() {
            return replyCount;
        }

    }
}
