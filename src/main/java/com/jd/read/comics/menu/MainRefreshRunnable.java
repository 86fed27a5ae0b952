/*
 * Runs updateProgress on the main fragment; the chapter buttons post it 50 ms after a jump.
 */
package com.jd.read.comics.menu;

class MainRefreshRunnable implements Runnable {
  final ComicsMenuMainFragment fragment;

  MainRefreshRunnable(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.updateProgress();
  }
}
