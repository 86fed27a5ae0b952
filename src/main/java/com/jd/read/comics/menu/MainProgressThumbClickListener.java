/*
 * Receives clicks on the progress bar's secondary thumb and ignores them; initViews also turns off
 * the secondary progress display.
 */
package com.jd.read.comics.menu;

import com.weltetia.app.reader.res.views.ReaderProgressBar;

class MainProgressThumbClickListener implements ReaderProgressBar.OnSecondaryProgressThumbClickedListener {
  final ComicsMenuMainFragment fragment;

  MainProgressThumbClickListener(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onThumbClicked(int index) {
  }
}
