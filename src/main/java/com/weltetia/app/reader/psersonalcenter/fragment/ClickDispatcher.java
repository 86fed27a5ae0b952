/*
 * Routes clicks on personal-center views to the matching navigation or dialog call, always using
 * the hosting fragment's activity. The checks run in order. The first six view ids act whether or
 * not the user is logged in. After them, any other id opens login when the user is logged out. The
 * remaining ids run only for a logged-in user, and an id that matches none of them does nothing.
 */
package com.weltetia.app.reader.psersonalcenter.fragment;

import android.view.View;

import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.util.PersonalCenterNavigator;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.CoreActivity;

class ClickDispatcher implements View.OnClickListener {

  /**
   * Kept so each click can reach the fragment's current activity and its userInfoProvider.
   */
  final PersonalCenterFragment fragment;

  ClickDispatcher(PersonalCenterFragment fragmentRef) {
    fragment = fragmentRef;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.personalcenter_my_books_layout) {
      PersonalCenterNavigator.openMyBooks(fragment.getActivity());

    } else if (id == R.id.personalcenter_my_settings_layout) {
      PersonalCenterNavigator.openSettings(fragment.getActivity());

    } else if (id == R.id.personalcenter_my_vip_layout) {
      PersonalCenterNavigator.openStorePage(fragment.getActivity());

    } else if (id == R.id.personalcenter_team_change_layout) {
      PersonalCenterNavigator.showCompanyDialog(fragment.getActivity());

    } else if (id == R.id.scanCodeToolsBar) {
      // Casts the activity, so the fragment must be hosted by a CoreActivity or this click throws
      // ClassCastException.
      PersonalCenterNavigator.requestCameraPermission((CoreActivity) fragment.getActivity());

    } else if (id == R.id.personalcenter_click_to_login_txt) {
      ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_LOGIN_ACTIVITY);

    } else if (!fragment.userInfoProvider.isLoggedIn()) {
      PersonalCenterNavigator.openLogin(fragment.getActivity());

    } else if (id == R.id.personalcenter_about_vip_level_layout) {
      PersonalCenterNavigator.openWebPageWithType(fragment.getActivity());

    } else if (id == R.id.personalcenter_username_txt) {
      PersonalCenterNavigator.openEditProfile(fragment.getActivity());

    } else if (id == R.id.personalcenter_head_photo_img) {
      PersonalCenterNavigator.openEditProfile(fragment.getActivity());

    } else if (id == R.id.personalcenter_head_layout) {
      PersonalCenterNavigator.openImmersiveWebPage(fragment.getActivity());

    } else if (id == R.id.personalcenter_my_read_layout) {
      PersonalCenterNavigator.openImmersiveWebPage(fragment.getActivity());

    } else if (id == R.id.personalcenter_go_to_open_mark_img) {
      PersonalCenterNavigator.openImmersiveWebPage(fragment.getActivity());

    } else if (id == R.id.personalcenter_my_notes_layout) {
      PersonalCenterNavigator.openNotesList(fragment.getActivity());

    } else if (id == R.id.personalcenter_my_comments_layout) {
      PersonalCenterNavigator.openMyComments(fragment.getActivity());

    } else if (id == R.id.personalcenter_my_notebook_layout) {
      PersonalCenterNavigator.openNotebookList(fragment.getActivity());

    } else if (id == R.id.shareToolsBar) {
      PersonalCenterNavigator.openSignInActivity(fragment.getActivity());

    }
  }
}
