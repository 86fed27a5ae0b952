/*
 * Forwards clicks on the activity's top bar to onTitleClick, which counts taps toward showing the
 * debug information dialog.
 */
package com.weltetia.app.reader.plugin.activity;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

  final JdReaderPluginActivity activity;

  @Override
  public void onClick(View v) {
    activity.onTitleClick();
  }

  TitleClickListener(JdReaderPluginActivity activity) {
    this.activity = activity;
  }

}
