/*
 * Router event for sending a reply to a comment, tagged "/bookdetail/BookCommentSendReplyEvent".
 * toJsonString builds the request body from the reply id and comment, and the nested callback
 * receives the reply result's DataBean.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.entity.BookCommentReplyResultEntity;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCommentReplyRequest extends RouterEvent {
    private String comment;
    private long replyId;

    public BookCommentReplyRequest(long replyId,String comment) {
        this.replyId = replyId;
        this.comment=comment;
    }


    public String toJsonString() {
        JSONObject object  = new JSONObject();
        try {
            // A null comment leaves the "comment" key out, because JSONObject.put with a null
            // value removes the mapping. If put throws, the keys set so far are still returned,
            // for example only "reply_id".
            object.put("reply_id",this.replyId);
            object.put("comment",this.comment);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return object.toString();
    }



    @Override
    public String getTag() {
        return "/bookdetail/BookCommentSendReplyEvent";
    }

    public static abstract class BookCommentReplyCallback extends RouterCallBack<BookCommentReplyResultEntity.DataBean>{
        public BookCommentReplyCallback(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}
