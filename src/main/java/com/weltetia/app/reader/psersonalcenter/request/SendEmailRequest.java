package com.weltetia.app.reader.psersonalcenter.request;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.psersonalcenter.entity.SendEmailEntity;
import com.weltetia.app.reader.psersonalcenter.event.ExportNoteRequest;
import com.weltetia.app.reader.router.data.RouterCallBack;

/**
 * The mail screen's request (handled by the note export action).
 */
public class SendEmailRequest extends ExportNoteRequest {
    public SendEmailRequest(String ebookName, String content, String email) {
        super(ebookName, content, email);
    }

    public abstract static class ResponseCallback extends RouterCallBack<SendEmailEntity> {
        public ResponseCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
