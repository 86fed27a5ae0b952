package com.jd.read.engine.reader.tts;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.jd.app.reader.R;

/**
 * Reflects play-state changes onto the notification view.
 * <p>
 * Swaps the notification play-state icon between pause and play glyphs based on {@link PlaybackStateCompat} updates and reposts the notification.
 *
 */
class NotificationStateCallback extends MediaControllerCompat.Callback {

	final TtsNotificationController helper;
	final RemoteViews views;

	/**
	 * Constructs a callback bound to the given notification helper.
	 *
	 * @param helper notification helper
	 * @param views  notification view hierarchy to update
	 */
	NotificationStateCallback(TtsNotificationController helper, RemoteViews views) {
		this.helper = helper;
		this.views = views;
	}

	/**
	 * Updates the notification play-state icon and reposts the notification.
	 *
	 * @param state media playback state
	 */
	@Override
	public void onPlaybackStateChanged(PlaybackStateCompat state) {
		super.onPlaybackStateChanged(state);
		// Updates are skipped before the notification exists and after the activity is destroyed.
		if (this.helper.activity != null && this.helper.notification != null && state != null && !this.helper.activity
				.isActivityDestroyed()) {
			// Only STATE_PLAYING shows the pause glyph. Every other state, including none or
			// buffering, shows play.
			int drawable = state.getState() == PlaybackStateCompat.STATE_PLAYING
					? R.drawable.notification_bookplayer_pause
					: R.drawable.notification_bookplayer_play;
			this.views.setViewVisibility(R.id.iv_reader_tts_state, View.VISIBLE);
			this.views.setImageViewResource(R.id.iv_reader_tts_state, drawable);
			// Makes sure extras is non-null before reposting. The field exists from API 19.
			if (Build.VERSION.SDK_INT >= 19 && this.helper.notification.extras == null) {
				this.helper.notification.extras = new Bundle();
			}
			try {
				// Same id 178 as the cover target, so this replaces the existing notification. A
				// failed repost is only logged.
				this.helper.notificationManager
						.notify(178, this.helper.notification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
