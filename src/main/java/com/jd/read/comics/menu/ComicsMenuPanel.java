/*
 * Adapts the shared more-menu popup for comics. The constructor hides five entries and wires the
 * about and share entries. requestShare then fetches share data in the background and hands the
 * result to ShareEntityCallback.
 */
package com.jd.read.comics.menu;

import android.view.View;

import com.jd.app.reader.menu.ui.MoreMenuPopup;
import com.jd.read.comics.ui.JdBookComicsActivity;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.action.book.BookShareRequest;

public class ComicsMenuPanel extends MoreMenuPopup {
    JdBookComicsActivity activity;

    public ComicsMenuPanel(JdBookComicsActivity activity) {
        super(activity);
        this.activity = activity;
        searchText.setVisibility(View.GONE);
        markText.setVisibility(View.GONE);
        remindText.setVisibility(View.GONE);
        hideOtherNoteText.setVisibility(View.GONE);
        recommendText.setVisibility(View.GONE);
        aboutText.setOnClickListener(new BookDetailClickListener(this));
        shareText.setOnClickListener(new DialogCloseClickListener(this));
    }

    final void requestShare() {
        // The book's server ID is converted to a Long for the request, and the activity also
        // serves as the callback's lifecycle owner.
        RouterEvent routerEvent = new BookShareRequest(Long.valueOf(activity.getBookServerId()));
        ShareEntityCallback callback = new ShareEntityCallback(this, activity);
        routerEvent.setCallBack(callback);
        Router.executeBackground(routerEvent);
    }

}
