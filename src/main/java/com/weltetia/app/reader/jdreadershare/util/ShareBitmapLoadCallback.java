/*
 * Carries every note card argument across the background QR generation started by
 * NoteShareView.shareNote. On success it puts the QR bitmap on the card and continues with
 * fillAndShare, which fills the card and schedules the capture and share dialog. The owner handed
 * to the base class is the sharing activity.
 */
package com.weltetia.app.reader.jdreadershare.util;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.scanner.GenerateQRCodeEvent;

class ShareBitmapLoadCallback extends GenerateQRCodeEvent.GenerateQRCodeCallback {
    final NoteShareView shareView;
    final int shareType;
    final long noteId;
    final String bookName;
    final String bookAuthors;
    final String bookCoverUrl;
    final String noteLabel;
    final String noteContent;
    final long time;
    final DialogInterface.OnDismissListener dismissListener;

    /**
     * Only stores its arguments; nothing runs until the router calls back.
     */
    ShareBitmapLoadCallback(NoteShareView shareView, LifecycleOwner owner, int shareType, long noteId, String bookName, String bookAuthors, String bookCoverUrl, String noteLabel, String noteContent, long time, DialogInterface.OnDismissListener dismissListener) {
        super(owner);
        this.shareView = shareView;
        this.shareType = shareType;
        this.noteId = noteId;
        this.bookName = bookName;
        this.bookAuthors = bookAuthors;
        this.bookCoverUrl = bookCoverUrl;
        this.noteLabel = noteLabel;
        this.noteContent = noteContent;
        this.time = time;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A null bitmap still goes on to fill and share, and the QR view keeps whatever it showed
        // before.
        if (bitmap != null) {
            this.shareView.qrCodeView.setImageBitmap(bitmap);
        }
        this.shareView.fillAndShare(this.shareType, this.noteId, this.bookName, this.bookAuthors, this.bookCoverUrl, this.noteLabel, this.noteContent, this.time, this.dismissListener);
    }

    @Override
    public void onFail(int code, String message) {
    }
}
