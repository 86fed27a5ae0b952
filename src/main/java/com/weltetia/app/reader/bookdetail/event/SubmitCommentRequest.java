/*
 * Router event for submitting a book review, tagged "/bookdetail/bookReview/writeToSend", with the
 * book id and a prebuilt JSONObject payload. The payload is kept by reference, so later changes by
 * the caller show through getPayload. SubmitCommentCallback receives an Integer result.
 */
package com.weltetia.app.reader.bookdetail.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import org.json.JSONObject;

public class SubmitCommentRequest extends RouterEvent {
    private long ebookId = 0;
    private JSONObject payload;

    public SubmitCommentRequest(long ebookId, JSONObject payload) {
        this.ebookId = ebookId;
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public long getEbookId() {
        return ebookId;
    }

    @Override
    public String getTag() {
        return "/bookdetail/bookReview/writeToSend";
    }

    public static abstract class SubmitCommentCallback extends RouterCallBack<Integer> {
        public SubmitCommentCallback(LifecycleOwner lifecycleOwner) {
            super(lifecycleOwner);
        }
    }
}
