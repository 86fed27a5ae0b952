/*
 * Opens the search screen through ActivityRouter from the fragment's host activity when the bound
 * view is clicked.
 */
package com.jd.app.reader.tob.recommend;

import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class SearchClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    SearchClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_SEARCH_ACTIVITY);
    }
}
