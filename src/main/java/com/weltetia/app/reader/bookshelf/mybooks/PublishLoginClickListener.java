/*
 * Opens the login activity from the empty view's login button.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class PublishLoginClickListener implements EmptyLayout.OnLoginClickListener {
  final PublishFragment fragment;
  
  PublishLoginClickListener(PublishFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onLoginClick() {
    // A detached fragment has no activity, so the click does nothing.
    if (this.fragment.getActivity() != null)
      ActivityRouter.startActivity(this.fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY); 
  }
}
