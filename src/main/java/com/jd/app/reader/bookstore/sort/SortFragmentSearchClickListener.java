/*
 * On any click on the view it is attached to, opens the search screen through ActivityRouter from
 * the fragment's activity.
 */
package com.jd.app.reader.bookstore.sort;

import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class SortFragmentSearchClickListener implements View.OnClickListener {
    final BSSortFragment fragment;

    SortFragmentSearchClickListener(BSSortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_SEARCH_ACTIVITY);
    }
}
