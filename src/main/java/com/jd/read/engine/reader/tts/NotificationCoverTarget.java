package com.jd.read.engine.reader.tts;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jd.app.reader.R;

/**
 * Target that receives a cover bitmap and sets it on the notification image view.
 * <p>
 * Refreshes the notification once the image has been loaded, giving the notification the downloaded cover thumbnail.
 *
 */
class NotificationCoverTarget extends SimpleTarget<Bitmap> {

	final TtsNotificationController helper;
	final RemoteViews views;

	/**
	 * Constructs a target for the given notification helper.
	 *
	 * @param helper notification helper
	 * @param views  notification view hierarchy to update
	 */
	NotificationCoverTarget(TtsNotificationController helper, RemoteViews views) {
		this.helper = helper;
		this.views = views;
	}

	/**
	 * Sets the loaded bitmap on the notification image view and refreshes the
	 * notification.
	 *
	 * @param bitmap    loaded cover
	 * @param transition animation transition
	 */
	@Override
	public void onResourceReady(@NonNull Bitmap bitmap,
	                            @Nullable Transition<? super Bitmap> transition) {
		// The loaded cover is dropped if the manager or the notification is gone when loading
		// ends.
		if (this.helper.notificationManager != null && this.helper.notification != null) {
			// Changes the RemoteViews the notification was built from. The change shows only after
			// the notify below.
			this.views.setImageViewBitmap(R.id.reader_tts_notify_book_cover, bitmap);
			// Shares id 178 with NotificationStateCallback, so each post replaces the same
			// notification instead of adding one.
			this.helper.notificationManager
					.notify(178, this.helper.notification);
		}
	}

}
