/*
 * Applies a layout setting index to the reader's page info, then requests a refresh with zero
 * delay so the text is drawn again.
 */
package com.jd.read.engine.menu;

class FontSpacingSetRunnable implements Runnable {
   final EpubMenuFontFragment fragment;

   final int index;

   FontSpacingSetRunnable(EpubMenuFontFragment fragment, int index) {
      this.fragment = fragment;
      this.index = index;
   }

   public void run() {
      fragment.readerActivity.getPageInfo().applyLayoutSetting(index);
      fragment.readerActivity.requestRefresh(0L);
   }
}
