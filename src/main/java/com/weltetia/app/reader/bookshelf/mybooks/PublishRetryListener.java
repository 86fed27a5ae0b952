/*
 * Retry handler for the error view; it calls PublishFragment.showLoadingAndLoad.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;

class PublishRetryListener implements EmptyLayout.OnErrorClickListener {
  final PublishFragment fragment;
  
  PublishRetryListener(PublishFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onErrorClick() {
    this.fragment.showLoadingAndLoad();
  }
}
