/*
 * Drop-down popup for the more menu that slides in and out. showAsDropDown shows it and starts
 * PopupShowAnimation on the inner menu layout. dismiss is redirected to animateDismiss, which
 * slides the whole content view up, and only PopupDismissListener calls finishDismiss, at the end
 * of that slide, to close the window. The dismissing flag, set when the slide starts, stops a
 * second dismiss from starting another slide.
 */
package com.jd.app.reader.menu.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.res.skin.SkinManager;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class MoreMenuPopup extends PopupWindow {

	protected View contentView;
	protected LinearLayout moreLayout;
	protected TextView searchText;
	public TextView markText;
	protected TextView remindText;
	public TextView hideOtherNoteText;
	protected TextView aboutText;
	protected TextView shareText;
	protected TextView recommendText;

	/**
	 * Height of the menu layout, measured on the first show frame that reports one and reused
	 * afterwards.
	 */
	int                 animHeight;
	public CoreActivity coreActivity;
	boolean             dismissing;
	protected SkinManager skinManager;

	/**
	 * Skips the animated override and closes the window through PopupWindow.dismiss.
	 */
	final void finishDismiss() {
		dismissing = false;
		super.dismiss();
	}

	@Override
	public void dismiss() {
		animateDismiss();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		// Moves the popup 5 pixels up from the requested offset before showing it.
		super.showAsDropDown(anchor, xoff, yoff - 5, gravity);
		animateShow();
	}

	public MoreMenuPopup(CoreActivity activity) {
		super(activity);

		this.coreActivity = activity;
		this.contentView = LayoutInflater.from(activity).inflate(R.layout.menu_main_more_layout, null);
		skinManager = new SkinManager(activity, R.layout.menu_main_more_layout, contentView);
		SkinManager.Skin skin = SpUtils.getBoolean(activity, SpKey.APP_NIGHT_MODE, false) ? SkinManager.Skin.NIGHT : SkinManager.Skin.DAY;
		skinManager.apply(skin);
		setContentView(this.contentView);
		bindViews(this.contentView);

		setTouchable(true);
		// -2 is the wrap-content size, so the popup takes the size of its content.
		setWidth(-2);
		setHeight(-2);
		setFocusable(true);
		setOutsideTouchable(true);
		// The color's alpha byte is zero, so this background is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
		dismissing = false;
	}

	protected void animateShow() {
		Animation shownAnimation = new PopupShowAnimation(this);
		shownAnimation.setAnimationListener(new PopupShowListener(this));
		shownAnimation.setDuration(300L);
		moreLayout.setAnimation(shownAnimation);
		moreLayout.startAnimation(shownAnimation);
	}

	private void bindViews(View contentView) {
		this.moreLayout = (LinearLayout) contentView.findViewById(R.id.menu_header_more_layout);
		this.searchText = (TextView) contentView.findViewById(R.id.menu_header_more_search);
		this.markText = (TextView) contentView.findViewById(R.id.menu_header_more_mark);
		this.remindText = (TextView) contentView.findViewById(R.id.menu_header_more_remind);
		this.hideOtherNoteText = (TextView) contentView.findViewById(R.id.menu_header_more_hide_other_note);
		this.aboutText = (TextView) contentView.findViewById(R.id.menu_header_more_about);
		this.shareText = (TextView) contentView.findViewById(R.id.menu_header_more_share);
		this.recommendText = (TextView) contentView.findViewById(R.id.menu_header_more_recommend);
	}

	protected void animateDismiss() {
		if (this.dismissing) {
            return;
        }

		// Measured when the dismiss starts, so the slide covers the content's current height.
		int contentHeight = getContentView().getHeight();
		Animation hiddenAnimation = new PopupDismissAnimation(this, contentHeight);
		hiddenAnimation.setAnimationListener(new PopupDismissListener(this));
		hiddenAnimation.setDuration(300L);
		getContentView().setAnimation(hiddenAnimation);
		getContentView().startAnimation(hiddenAnimation);
	}
}
