/*
 * Jumps to the start of the chapter before currentChapter and refreshes the progress bar 50 ms
 * later. At the first chapter it shows the activity's first-page toast instead. In every case it
 * shows the progress tip and hides the night-mode button.
 */
package com.jd.read.comics.menu;

import android.view.View;

import com.jd.read.comics.model.ComicsChapter;
import com.weltetia.app.reader.tools.util.ViewUtils;

class MainPreviousChapterClickListener implements View.OnClickListener {
  final ComicsMenuMainFragment fragment;

  MainPreviousChapterClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Any pending refresh is cancelled first, so rapid taps leave at most one queued.
    fragment.handler.removeCallbacks(fragment.refreshRunnable);
    // With no current chapter there is no jump and no toast, but the tip is still shown.
    if (fragment.currentChapter != null) {
      ComicsChapter comicsChapter = fragment.activity.getComicsDataManager().getPreviousChapter(fragment.currentChapter.getChapterId());
      if (comicsChapter != null) {
        fragment.activity.jumpToChapterStart(comicsChapter);
        fragment.handler.removeCallbacks(fragment.refreshRunnable);
        fragment.handler.postDelayed(fragment.refreshRunnable, 50);

      } else {
        fragment.activity.showFirstPageToast();
      }
    }

    ViewUtils.setVisible(fragment.progressTipLayout, true);
    ViewUtils.setVisible(fragment.nightModeView, false);
  }
}
