/*
 * Selects the fade page-turn animation on click by passing PAGE_MODE_FADE to the animation
 * fragment's applyAnimMode.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.animation.PageAnimMode;

class FadeAnimClickListener implements android.view.View.OnClickListener {
   final EpubMenuAnimFragment animFragment;

   FadeAnimClickListener(EpubMenuAnimFragment fragment) {
      animFragment = fragment;
   }

   public void onClick(View view) {
      animFragment.applyAnimMode(PageAnimMode.PAGE_MODE_FADE);
   }
}
