/*
 * Handles a tap on the author entry of a search suggestion. When the suggestion has an author URL,
 * it posts the author name as a SearchKeywordEvent and then a HideKeyboardEvent on the default
 * EventBus. It then opens that URL in the web view activity with left slide animations. With no
 * URL the tap does nothing.
 */
package com.jd.app.reader.bookstore.search;

import android.os.Bundle;
import android.view.View;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.events.HideKeyboardEvent;
import com.jd.app.reader.bookstore.events.SearchKeywordEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

class AuthorClickListener implements View.OnClickListener {
    AuthorClickListener(SearchSuggestFragment fragment) {
        this.fragment = fragment;
    }

    final SearchSuggestFragment fragment;

    @Override
    public void onClick(View view) {
        String authorUrl = fragment.suggestEntity.getData().getAuthorUrl();
        // A null or empty URL ends the tap here. suggestEntity and its data are read directly, so
        // both must be set before this view can be clicked.
        if (!StringUtils.isEmpty(authorUrl)) {
            EventBus.getDefault().post(new SearchKeywordEvent(fragment.suggestEntity.getData().getAuthor()));
            EventBus.getDefault().post(new HideKeyboardEvent());
            Bundle bundle = new Bundle();
            bundle.putString("url", authorUrl);
            ActivityRouter.startActivityWithAnimation(fragment.getActivity(),
                    ActivityTag.JD_WEBVIEW_ACTIVITY, bundle, -1,
                    R.anim.slide_in_left, R.anim.slide_out_left, null);
        }
    }
}
