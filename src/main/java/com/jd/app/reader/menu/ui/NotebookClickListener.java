/*
 * Sends a CheckNoteBooksCountEvent through the router in the background. NotebookRouteCallback,
 * tied to the fragment's activity lifecycle, opens the notebook screen the answer selects.
 */
package com.jd.app.reader.menu.ui;

import android.view.View;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.notebook.CheckNoteBooksCountEvent;

class NotebookClickListener implements View.OnClickListener {

    final MenuBaseMainFragment fragment;

    NotebookClickListener(MenuBaseMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RouterEvent routerEvent = new CheckNoteBooksCountEvent();
        routerEvent.setCallBack(new NotebookRouteCallback(this, fragment.getActivity()));
        Router.executeBackground(routerEvent);
    }
}
