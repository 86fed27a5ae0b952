/*
 * Runs updateChapterInfo, which refreshes the title and page label but not the bar;
 * MainSeekListener posts it.
 */
package com.jd.read.comics.menu;

class MainUpdateRunnable implements Runnable {
  final ComicsMenuMainFragment fragment;

  MainUpdateRunnable(ComicsMenuMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.updateChapterInfo();
  }
}
