/*
 * Pauses auto reading when its control in the auto-reader fragment is clicked; the pause itself is
 * handled by pauseAutoRead.
 */
package com.jd.read.engine.menu;

import android.view.View;

class AutoReaderToggleClickListener implements View.OnClickListener {
   final EpubAutoReaderFragment readerFragment;

   AutoReaderToggleClickListener(EpubAutoReaderFragment fragment) {
      readerFragment = fragment;
   }

   public void onClick(View view) {
      readerFragment.pauseAutoRead();
   }
}
