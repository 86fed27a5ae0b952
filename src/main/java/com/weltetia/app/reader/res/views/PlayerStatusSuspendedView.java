/*
 * A floating audio widget with a round album cover that spins during playback, a play/pause button
 * and a close button. setStatus is the central switch: playing shows the pause icon and runs a
 * rotation animator, paused shows the play icon and halts it, and idle ends it and fades the whole
 * view to transparent. refreshAudioInfo derives the status and cover from the app-wide audio info.
 * The attach, detach and visibility callbacks start, end, pause or resume that same animator.
 */
package com.weltetia.app.reader.res.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.base.AudioInfo;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class PlayerStatusSuspendedView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
	@Retention (RetentionPolicy.CLASS)
	@interface Status {
	}

	/**
	 * 封面状态切换监听器
	 */
	public interface OnStatusChangedListener {
		void onStatusChanged(@Status int status);
	}

	private Drawable mCloseDrawable;
	private Drawable mPauseDrawable;
	private Drawable mPlayDrawable;
	private ValueAnimator mValueAnimator;
	CircleImageView mIvAlbumCover;
	private ImageView mIvClose;
	private ImageView mIvStatus;
	OnStatusChangedListener mOnStatusChangedListener;
	/**
	 * 当前专辑封面状态：0 空闲，1 播放，2 暂停
	 */
	@Status
	int mStatus = 0;
	String lastCoverUrl;
	private ObjectAnimator objectAnimator;

	public PlayerStatusSuspendedView(Context context) {
		this(context, null);
	}

	public PlayerStatusSuspendedView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerStatusSuspendedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setPadding(0,0, ScreenUtils.dp2px(context,5.0F),0);
		// initLayout must run before init, because init's setCloseDrawable writes into mIvClose,
		// which initLayout looks up.
		initLayout(context);
		init(context, attrs);
		initAnimator();
	}

	private void init(Context context, @Nullable AttributeSet attrs) {
		// 设置默认的背景色
		if (getBackground() == null) {
			setBackgroundResource(R.drawable.bg_player_status_suspended_default);
		}

		// Indexes 0, 2 and 1 of the styleable array are read as the close, play and pause
		// drawables; each missing one falls back to a built-in drawable.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jd.app.reader.R.styleable.PlayerStatusSuspendedView);
		Drawable closeDrawable = typedArray.getDrawable(0);
		setCloseDrawable(closeDrawable == null ? getResources().getDrawable(R.drawable.ic_suspended_close) : closeDrawable);

		Drawable playDrawable = typedArray.getDrawable(2);
		setPlayDrawable(playDrawable == null ? getResources().getDrawable(R.drawable.ic_suspended_play) : playDrawable);

		Drawable pauseDrawable = typedArray.getDrawable(1);
		setPauseDrawable(pauseDrawable == null ? getResources().getDrawable(R.drawable.ic_suspended_pause) : pauseDrawable);
		typedArray.recycle();
	}

	private void initAnimator() {
		if (mValueAnimator == null) {
			// One full turn from 0 to 360 degrees every 10 seconds at constant speed, repeating
			// without end.
			mValueAnimator = ValueAnimator.ofInt(0, 360);
			mValueAnimator.setDuration(10000);
			mValueAnimator.setInterpolator(new LinearInterpolator());
			mValueAnimator.setRepeatCount(-1);
			mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
		}
	}

	private void initLayout(Context context) {
		inflate(context, R.layout.layout_player_suspended_view, this);
		mIvClose = (ImageView) findViewById(R.id.iv_close);
		mIvAlbumCover = (CircleImageView) findViewById(R.id.iv_album_cover);
		mIvAlbumCover.setBorderWidth(5);
		mIvAlbumCover.setBorderColor(0x26000000);
		mIvStatus = (ImageView) findViewById(R.id.iv_status);
		mIvClose.setOnClickListener(new StopClickListener(this));
		mIvStatus.setOnClickListener(new ToggleClickListener(this));
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// ofInt produces Integer values, so the cast matches; the angle is applied directly as the
		// cover's rotation.
		int value = (int) animation.getAnimatedValue();
		mIvAlbumCover.setRotation(value);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initAnimator();
		// The listener is added again here because onDetachedFromWindow removes all of them;
		// without this a reattached view would not rotate.
		mValueAnimator.addUpdateListener(this);
		if (mStatus == 1) {
			mValueAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		initAnimator();
		// end stops the endless repeat and sets the final angle; the animator object is kept and
		// reused on the next attach.
		mValueAnimator.end();
		mValueAnimator.removeAllUpdateListeners();
	}

	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		String className = changedView.getClass()
				.getSimpleName();
		// 当前 view 的可见性变化
		boolean isCurrent = TextUtils.equals("PlayerStatusSuspendedView", className);
		boolean isDecorView = TextUtils.equals("DecorView", className);

		initAnimator();
		if (isCurrent || (isDecorView && getVisibility() == View.VISIBLE)) {
			if (visibility == VISIBLE) {
				if (mStatus == 1) {
					// pause, resume and isPaused need API level 19; older devices cancel instead,
					// and a later start begins again from 0 degrees.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mValueAnimator.isPaused()) {
						mValueAnimator.resume();
					} else {
						mValueAnimator.start();
					}
				}
			} else {
				if (mValueAnimator.isRunning()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						mValueAnimator.pause();
					} else {
						mValueAnimator.cancel();
					}
				}
			}
		}
	}

	public void refreshAudioInfo() {
		AudioInfo audioInfo = BaseApplication.getAudioInfo();
		// A positive audio id counts as loaded audio, otherwise the widget goes idle; the cover is
		// replaced only when a non-empty URL is present.
		if (audioInfo.getAudioId() > 0L) {
			String coverUrl = audioInfo.getCoverUrl();
			if (!TextUtils.isEmpty(coverUrl)) {
				setAlbumCoverUrl(coverUrl);
			}

			if (audioInfo.isPlaying()) {
				setStatus(1);
			} else {
				setStatus(2);
			}
		} else {
			setStatus(0);
		}
	}

	/**
	 * 设置专辑封面
	 */
	public void setAlbumCover(Drawable drawable) {
		mIvAlbumCover.setImageDrawable(drawable);
	}

	/**
	 * 设置专辑封面位图
	 */
	public void setAlbumCoverBitmap(Bitmap bitmap) {
		mIvAlbumCover.setImageBitmap(bitmap);
	}

	/**
	 * 设置专辑封面的 url 地址
	 */
	public void setAlbumCoverUrl(String url) {
		// The early return skips a reload only when lastCoverUrl already equals url; this method
		// itself blanks the field and passes url to CoverLoadCallback instead of storing it.
		if (TextUtils.equals(url, lastCoverUrl)) {
			return;
		}
		lastCoverUrl = "";
		ImageLoader.load(mIvAlbumCover, url, DefaultImageConfigs.getDefaultCoverConfig(), new CoverLoadCallback(this, url));
	}

	/**
	 * 设置专辑封面点击事件
	 */
	public void setAlbumOnClickListener(OnClickListener listener) {
		mIvAlbumCover.setOnClickListener(listener);
	}

	/**
	 * 设置关闭图标
	 */
	public void setCloseDrawable(@Nullable Drawable closeDrawable) {
		mIvClose.setImageDrawable(closeDrawable);
		mCloseDrawable = closeDrawable;
	}

	/**
	 * 设置关闭图标
	 */
	public void setCloseDrawableRes(@DrawableRes int resId) {
		setCloseDrawable(getResources().getDrawable(resId));
	}

	/**
	 * 设置默认状态切换监听器
	 */
	public void setDefaultStatusChangeListener() {
		// Replaces any listener set earlier with a StatusBroadcastListener bound to this view.
		setOnStatusChangedListener(new StatusBroadcastListener(this));
	}

	/**
	 * 设置状态变更监听器
	 */
	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		mOnStatusChangedListener = listener;
	}

	/**
	 * 设置暂停状态图标
	 */
	public void setPauseDrawable(@Nullable Drawable pauseDrawable) {
		// The icon is only stored; it appears at the next status change in setStatus, not right
		// away as the close icon does.
		mPauseDrawable = pauseDrawable;
	}

	/**
	 * 设置暂停状态图标
	 */
	public void setPauseDrawableRes(@DrawableRes int resId) {
		setPauseDrawable(getResources().getDrawable(resId));
	}

	/**
	 * 设置播放状态图标
	 */
	public void setPlayDrawable(@Nullable Drawable playDrawable) {
		mPlayDrawable = playDrawable;
	}

	/**
	 * 设置播放状态图标
	 */
	public void setPlayDrawableRes(@DrawableRes int resId) {
		setPlayDrawable(getResources().getDrawable(resId));
	}

	/**
	 * 设置播放状态
	 */
	public void setStatus(@Status int status) {
		// A repeated call with the current status returns at once, so a running animation is not
		// restarted.
		if (status == mStatus) {
			return;
		}

		mStatus = status;
		switch (mStatus) {
			case 1:
				setVisibility(VISIBLE);
				mIvStatus.setImageDrawable(mPauseDrawable);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// Resuming keeps the angle at which the cover stopped, while a fresh start
					// would jump back to 0 degrees.
					if (mValueAnimator.isPaused()) {
						mValueAnimator.resume();
					} else {
						mValueAnimator.start();
					}
				} else {
					mValueAnimator.start();
				}
				break;
			case 2:
				setVisibility(VISIBLE);
				mIvStatus.setImageDrawable(mPlayDrawable);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// On API 19 and above the animator is paused in place so that a later play
					// continues the turn; below that it is cancelled.
					mValueAnimator.pause();
				} else {
					mValueAnimator.cancel();
				}
				break;
			case 0:
				mIvStatus.setImageDrawable(mPlayDrawable);
				// The alpha animator is built once and reused: it fades from opaque to transparent
				// over 300 ms and reports to a FadeOutAnimatorListener, while visibility itself is
				// left unchanged here.
				mValueAnimator.end();
				if (objectAnimator == null) {
					objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
					objectAnimator.setDuration(300);
					objectAnimator.addListener(new FadeOutAnimatorListener(this));
				}
				objectAnimator.start();
				break;
			default:
		}
	}
}
