/*
 * Receives the loaded book cover for the player notification. The cover is shown in the
 * notification's RemoteViews, the previous cover bitmap is recycled, the notification is posted
 * again if one exists, and a compressed copy is kept for the media session metadata.
 */
package com.jd.media.player.ui;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.jd.media.player.R;
import com.weltetia.app.reader.tools.imageloader.ImageLoadCallback;
import com.weltetia.app.reader.tools.util.BitmapUtil;

class CoverLoadCallback implements ImageLoadCallback {
    final BookPlayerService service;
    final RemoteViews views;

    CoverLoadCallback(BookPlayerService service, RemoteViews views) {
        this.service = service;
        this.views = views;
    }

    /**
     * On a failed load nothing changes, so the notification keeps whatever cover it had.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        Bitmap oldCover = this.service.coverBitmap;
        this.views.setImageViewBitmap(R.id.notification_bookplay_bookcover, bitmap);
        if (oldCover != null) {
            oldCover.recycle();
        }

        if (this.service.notification != null) {
            this.service.notificationManager.notify(BookPlayerService.NOTIFY_ID, this.service.notification);
        }

        try {
            // If compression throws, coverBitmap still points at the recycled old bitmap.
            // updateMetadata's isRecycled check then leaves the album art empty.
            this.service.coverBitmap = BitmapUtil.compress(bitmap, false, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
