/*
 * A full-area status overlay that switches, through setShowStatus, between a loading animation,
 * several error or empty panels and a hidden state. setStatus and showCustomStatus first store an
 * icon and a message that only the NODATA and NOLOGIN cases read, then apply the status. Whether
 * the loading text shows is decided from showLoadingContent at the moment loading is shown, so
 * setShowLoadingContent must come before switching to LOADING. The last applied status is kept so
 * isLoading can report it.
 */
package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.app.reader.res.R;

/**
 * 弱网络、 无收藏数据、服务器连接不上
 */
public class EmptyLayout extends RelativeLayout {
	private Context context;
	/**
	 * View.inflate with this as root returns this layout itself, so hiding contentView hides the
	 * whole overlay.
	 */
	View contentView;
	private LinearLayout loadingLayout;
	private ImageView loadingView;
	private String loadingContent;
	private boolean showLoadingContent;
	private TextView loadingContentView;
	/**
	 * 出现错误点击事件
	 * 无网络加载失败
	 */
	private LinearLayout defaultLayout;
	private ImageView defaultIcon;
	private TextView defaultText;
	OnErrorClickListener errorClickListener;
	private String defaultContent;
	private int defaultIconRes;

	OnLoginClickListener loginClickListener;
	/**
	 * Null until the first setShowStatus call, so isLoading returns false before then.
	 */
	private ShowStatus showStatus;
	public enum ShowStatus {
		LOADING, NONETWORK, WEBNONETWORK, HIDE, NODATA,NOLOGIN
	}

	public EmptyLayout(Context context) {
		super(context);
		initView(context);
	}

	private void setLoadingVisibility(boolean visible) {
		if (visible) {
			loadingLayout.setVisibility(View.VISIBLE);
			if (showLoadingContent) {
				loadingContentView.setVisibility(View.VISIBLE);
			} else {
				loadingContentView.setVisibility(View.GONE);
			}

			// The drawable is fetched anew each time loading is shown and started only if it is an
			// AnimationDrawable; any other drawable is shown still.
			Drawable drawable = context.getResources().getDrawable(R.drawable.res_common_loading);
			loadingView.setBackgroundDrawable(drawable);
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).start();
			}
		} else {
			// Clearing the background releases the loading drawable while the panel is hidden.
			loadingView.setBackgroundResource(0);
			loadingLayout.setVisibility(View.GONE);
		}
	}

	public String getLoadingContent() {
		return loadingContent;
	}

	public void setErrorClickListener(OnErrorClickListener errorClickListener) {
		this.errorClickListener = errorClickListener;
	}

	public void setLoadingContent(String loadingContent) {
		this.loadingContent = loadingContent;
		if (loadingContentView != null) {
			loadingContentView.setText(this.loadingContent);
		}
	}

	public void setLoginClickListener(OnLoginClickListener loginClickListener) {
		this.loginClickListener = loginClickListener;
	}

	public void setShowLoadingContent(boolean showLoadingContent) {
		this.showLoadingContent = showLoadingContent;
	}

	/**
	 * Each case sets both the loading panel and the default panel, so the two are never visible
	 * together.
	 */
	public void setShowStatus(ShowStatus show) {
		this.showStatus = show;
		switch (show) {
			case LOADING:
				contentView.setVisibility(View.VISIBLE);
				defaultLayout.setVisibility(View.GONE);
				setLoadingVisibility(true);
				break;
			case HIDE:
				contentView.setVisibility(View.GONE);
				defaultLayout.setVisibility(View.GONE);
				// Null drops any retry or login handler left by an earlier status; the layout
				// still counts as clickable, so taps on it are consumed without effect.
				defaultLayout.setOnClickListener(null);
				setLoadingVisibility(false);
				break;
			case NONETWORK:
				contentView.setVisibility(View.VISIBLE);
				setLoadingVisibility(false);
				defaultLayout.setVisibility(View.VISIBLE);
				// Network errors use a fixed icon and string and ignore the values stored by
				// setStatus.
				defaultIcon.setBackgroundResource(R.mipmap.res_nonetwork_icon);
				defaultText.setText(context.getResources().getString(R.string.res_nonetwork));
				defaultLayout.setOnClickListener(new EmptyLayoutRetryClickListener(this));
				break;
			case WEBNONETWORK:
				contentView.setVisibility(VISIBLE);
				setLoadingVisibility(false);
				defaultLayout.setVisibility(View.VISIBLE);
				defaultIcon.setBackgroundResource(R.mipmap.res_web_nodata_icon);
				defaultText.setText(context.getResources().getString(R.string.res_nonetwork));
				defaultLayout.setOnClickListener(new EmptyLayoutWebRetryClickListener(this));
				break;
			case NODATA:
				contentView.setVisibility(View.VISIBLE);
				setLoadingVisibility(false);
				defaultLayout.setVisibility(View.VISIBLE);
				defaultLayout.setOnClickListener(null);
				// Uses the icon and text last stored by setStatus; after only bare setShowStatus
				// calls these are still 0 and null, and a 0 id clears the icon background.
				defaultIcon.setBackgroundResource(defaultIconRes);
				defaultText.setText(defaultContent);
				break;
			case NOLOGIN:
				// 未登录
				contentView.setVisibility(View.VISIBLE);
				setLoadingVisibility(false);
				defaultLayout.setVisibility(View.VISIBLE);
				// Resource ids are positive, so a 0 left by a bare setShowStatus call falls back
				// to the built-in login icon, which NODATA does not do.
				if (defaultIconRes > 0) {
					defaultIcon.setBackgroundResource(defaultIconRes);
				} else {
					defaultIcon.setBackgroundResource(R.mipmap.res_no_login_img);
				}

				defaultText.setText(defaultContent);
				defaultLayout.setOnClickListener(new EmptyLayoutLoginClickListener(this));
				break;
			default:
				contentView.setVisibility(View.GONE);
				break;
		}
	}

	private void initView(Context context) {
		this.context = context;
		contentView = View.inflate(this.context, R.layout.res_view_error_layout, this);
		loadingLayout = (LinearLayout) contentView.findViewById(R.id.mLoadingLayout);
		loadingView = (ImageView) contentView.findViewById(R.id.mLoadingView);

		defaultLayout = (LinearLayout) contentView.findViewById(R.id.mDefaultLayout);
		defaultIcon = (ImageView) contentView.findViewById(R.id.mDefaultIcon);
		defaultText = (TextView) contentView.findViewById(R.id.mDefaultText);

		loadingContentView = (TextView) contentView.findViewById(R.id.mLoadingContent);

		// Setting a null listener still makes the loading layout clickable, so taps on the loading
		// area are consumed instead of reaching views beneath it.
		loadingLayout.setOnClickListener(null);

	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public boolean isLoading() {
		return showStatus == ShowStatus.LOADING;
	}

	public void showCustomStatus(ShowStatus status, int iconId, String content) {
		setStatus(status, iconId, content);
	}

	/**
	 * The values are stored before applying because setShowStatus reads defaultIconRes and
	 * defaultContent.
	 */
	public void setStatus(ShowStatus status, int iconId, String content) {
		this.defaultIconRes = iconId;
		this.defaultContent = content;
		setShowStatus(status);
	}

	public interface OnErrorClickListener {
		void onErrorClick();
	}

	public interface OnLoginClickListener {
		void onLoginClick();
	}
}
