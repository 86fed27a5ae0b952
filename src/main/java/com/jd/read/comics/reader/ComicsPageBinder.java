/*
 * Drives the overlay of one comic page: given an image it either starts a load into the thumbnail
 * or, when the image has no URL, shows a retry panel or a pay panel. The three setters must all
 * run before any bind or show call, because the views are used without null checks. The loading,
 * retry and pay panels share one container, and each show method makes exactly one of them
 * visible. The spinner animator is kept in a field so that any later state change can cancel it.
 */
package com.jd.read.comics.reader;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.app.reader.imageloader.core.DisplayImageOptions;
import com.jd.app.reader.imageloader.core.ImageLoader;
import com.jd.app.reader.imageloader.core.assist.ImageScaleType;
import com.jd.read.comics.R;
import com.jd.read.comics.model.ComicsImage;
import com.jd.read.comics.ui.JdBookComicsActivity;

public class ComicsPageBinder {
    JdBookComicsActivity activity;
    private FrameLayout retryLoadingLayout;
    private LinearLayout retryLayout;
    private LinearLayout loadingLayout;
	private ImageView loadingImage;
	private LinearLayout payLayout;
	private TextView chapterNameView;
	private TextView payButton;
	private ImageView thumbnail;
	private TimeInterpolator interpolator;
	private ObjectAnimator loadingAnimator;
	/**
	 * Adapter position this binder was created for; every state method ignores calls that carry
	 * any other position.
	 */
	private int position;

	public ComicsPageBinder(JdBookComicsActivity activity, int position) {
		this.activity = activity;
		this.interpolator = new LinearInterpolator();
		this.position = position;
	}
	
	public void setLoadingViews(
			FrameLayout retryLoadingLayout,
			LinearLayout retryLayout,
			LinearLayout loadingLayout,
			ImageView loadingImage
	) {
		this.retryLoadingLayout = retryLoadingLayout;
		this.retryLayout = retryLayout;
		this.loadingLayout = loadingLayout;
		this.loadingImage = loadingImage;
	}

	public void setThumbnail(ImageView thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setPayViews(LinearLayout payLayout, TextView chapterNameView, TextView payButton) {
		this.payLayout = payLayout;
		this.chapterNameView = chapterNameView;
		this.payButton = payButton;
	}

	public void bindImage(ComicsImage item, int position, ImageLoader imageLoader) {
		if (this.position != position) return;
		String url = item.getImgUrl();
		// With a URL, the load result drives the overlay through ImageLoadCallback. Without one,
		// the page gets the placeholder drawable and then a retry or pay panel, depending on
		// whether the image may be read.
		if (!TextUtils.isEmpty(url)) {
			DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
			options.a(true);
			options.b(true);
			options.a(R.drawable.comics_img_none);
			options.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
			options.bitmapConfig(Bitmap.Config.RGB_565);
			options.a(item.getDecryptKey());

			// The callback holds this binder and the same position, so its loading, retry and hide
			// calls pass the position guard.
			imageLoader.displayImage(url, this.thumbnail, options.build(), new ImageLoadCallback(this, position, item));
		} else {
			this.thumbnail.setImageDrawable(this.thumbnail.getResources().getDrawable(R.drawable.comics_img_none));
			if (item.isCanRead()) {
				this.showRetry(item, position);
			} else {
				this.showPay(item, position);
			}
		}
	}

	final void hideLoading(int position) {
		if (this.position != position) return;
		// Both the view animation and the stored animator are stopped before the whole overlay
		// container is hidden.
		this.loadingImage.clearAnimation();
		this.stopLoadingAnimator();
		this.retryLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Cancels and drops the spinner animator; does nothing when none is running.
	 */
	private void stopLoadingAnimator() {
		if (this.loadingAnimator != null) {
			this.loadingAnimator.cancel();
			this.loadingAnimator = null;
		}
	}

	final void showRetry(ComicsImage item, int position) {
		if (this.position != position) return;
		this.retryLoadingLayout.setVisibility(View.VISIBLE);
		this.loadingImage.clearAnimation();
		this.stopLoadingAnimator();
		this.retryLayout.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.GONE);
		this.payLayout.setVisibility(View.GONE);
		this.retryLayout.setOnClickListener(new RetryClickListener(this, item, position));
	}

	void showLoading(int position) {
		if (this.position != position) return;
		this.retryLoadingLayout.setVisibility(View.VISIBLE);
		this.retryLayout.setVisibility(View.GONE);
		this.payLayout.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.VISIBLE);

		// Any earlier animator is cancelled first so that repeated calls do not stack rotations on
		// the same image.
		this.stopLoadingAnimator();
		ObjectAnimator animator = ObjectAnimator.ofFloat(this.loadingImage, "rotation", 0.0F, 360.0F).setDuration(800L);
		this.loadingAnimator = animator;

		// On API 18 and later, auto-cancel makes starting this animator cancel other running
		// animators on the same target and property.
		if (Build.VERSION.SDK_INT >= 18) {
			animator.setAutoCancel(true);
		}
		animator.setInterpolator(this.interpolator);
		// A repeat count of -1 is ObjectAnimator.INFINITE, so the 800 ms linear turn loops until
		// stopLoadingAnimator cancels it.
		animator.setRepeatCount(-1);
		animator.start();
	}

	private void showPay(ComicsImage image, int position) {
		if (this.position != position) return;
		this.retryLoadingLayout.setVisibility(View.VISIBLE);
		this.loadingImage.clearAnimation();
		this.stopLoadingAnimator();
		this.retryLayout.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.GONE);
		this.payLayout.setVisibility(View.VISIBLE);

		this.chapterNameView.setText(image.getChapterName());
		// The button label depends on the activity's pay-book flag.
		this.payButton.setText(activity.isPayBookFlag() ? "全本购买" : "购买");
		this.payButton.setOnClickListener(new BuyClickListener(this, image));

	}
}
