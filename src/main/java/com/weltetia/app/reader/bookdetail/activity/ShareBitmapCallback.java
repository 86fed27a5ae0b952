/*
 * Receives the QR code bitmap generated for the review share screen and shows it in the activity's
 * qrCodeImage view. A null bitmap or a failure leaves that view as it was.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.app.Application;
import android.graphics.Bitmap;

import com.weltetia.app.reader.router.event.scanner.GenerateQRCodeEvent;

class ShareBitmapCallback extends GenerateQRCodeEvent.GenerateQRCodeCallback {
    final BookReviewShareActivity activity;

    ShareBitmapCallback(BookReviewShareActivity bookReviewShareActivity, Application application) {
        super(application);
        this.activity = bookReviewShareActivity;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.qrCodeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFail(int i, String str) {

    }
}
