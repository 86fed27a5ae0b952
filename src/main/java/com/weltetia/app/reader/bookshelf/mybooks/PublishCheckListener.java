/*
 * Click handler that only sets PublishFragment.autoDownload to true; nothing here sets it back.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

class PublishCheckListener implements View.OnClickListener {
  final PublishFragment fragment;
  
  PublishCheckListener(PublishFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {
    this.fragment.autoDownload = true;
  }
}
