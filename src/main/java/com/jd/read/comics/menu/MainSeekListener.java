/*
 * Turns a user's drag on the chapter progress bar into a jump within currentChapter. It then posts
 * a label-only refresh 50 ms later, cancelling any earlier one.
 */
package com.jd.read.comics.menu;

import com.weltetia.app.reader.res.views.ReaderProgressBar;
import com.weltetia.app.reader.tools.util.ViewUtils;

class MainSeekListener implements ReaderProgressBar.OnSeekChangeListener {
  final ComicsMenuMainFragment fragment;

  MainSeekListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(ReaderProgressBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // Gives the fraction of the chapter: progress 5 of max 20 gives 0.25. Multiplying by 1.0f
      // first avoids integer division, which would give 0.
      float percent = 1.0f * progress / seekBar.getMax();
      fragment.activity.jumpToChapterProgress(fragment.currentChapter, percent);

      fragment.handler.removeCallbacks(fragment.updateRunnable);
      fragment.handler.postDelayed(fragment.updateRunnable, 50);
    }
  }

  @Override
  public void onStartTrackingTouch(ReaderProgressBar seekBar) {
    // Starting a drag shows the progress tip and hides the night-mode button, as the chapter
    // buttons do.
    ViewUtils.setVisible(fragment.progressTipLayout, true);
    ViewUtils.setVisible(fragment.nightModeView, false);
  }

  @Override
  public void onStopTrackingTouch(ReaderProgressBar seekBar) {
  }
}
