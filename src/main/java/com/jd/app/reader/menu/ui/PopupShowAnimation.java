/*
 * Drives the show slide of MoreMenuPopup's menu layout, caching the layout height in animHeight on
 * the first frame that reports one.
 */
package com.jd.app.reader.menu.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Slides the popup's menu layout down from above its own height. */
class PopupShowAnimation extends Animation {

	final MoreMenuPopup popup;

	PopupShowAnimation(MoreMenuPopup moreMenuPopup) {
		this.popup = moreMenuPopup;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (popup.moreLayout == null) {
			return;
		}

		if(popup.animHeight == 0){
			popup.animHeight = popup.moreLayout.getHeight();
		}

		// With a height of 240, a frame at 0.5 gives -120; the last frame gives 0, the laid-out
		// position.
		int offsetY = (int) (popup.animHeight * (1 - interpolatedTime)) * -1;
		popup.moreLayout.setTranslationY(offsetY);
	}
}
