/*
 * Applies a font size index to the reader's page info, then requests a refresh with zero delay so
 * the page is drawn again.
 */
package com.jd.read.engine.menu;

class FontIndexSetRunnable implements Runnable {
   final EpubMenuFontFragment fragment;

   final int index;

   FontIndexSetRunnable(EpubMenuFontFragment fragment, int index) {
      this.fragment = fragment;
      this.index = index;
   }

   public void run() {
      fragment.readerActivity.getPageInfo().setFontSize(index);
      fragment.readerActivity.requestRefresh(0L);
   }
}
