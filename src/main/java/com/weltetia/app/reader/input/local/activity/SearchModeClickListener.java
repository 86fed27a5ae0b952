/*
 * Lets the arrow image beside the spinner open the spinner's dropdown by forwarding the click
 * through performClick.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

class SearchModeClickListener implements View.OnClickListener {
  final LocalFileInputTabActivity activity;
  SearchModeClickListener(LocalFileInputTabActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    activity.searchModeSpinner.performClick();
  }
}
