/*
 * Finishes opening a book once the cover animation ends. It launches the activity for the stored
 * tag with the route result's bundle, clears the shelf selection through the host's presenter, and
 * posts a ShelfRefreshEvent.
 */
package com.weltetia.app.reader.bookshelf;

import com.weltetia.app.reader.bookshelf.cover.BookOpenAnimator;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import org.greenrobot.eventbus.EventBus;

class OpenBookCallback implements BookOpenAnimator.OpenAnimationListener {
    final RouteResult routeResult;
    final ActivityTag tag;
    final BookOpenCallback host;

    OpenBookCallback(final BookOpenCallback host, final ActivityTag tag, final RouteResult routeResult) {
        this.host = host;
        this.tag = tag;
        this.routeResult = routeResult;
    }

    @Override
    public void onOpenStarted() {
        //预留
    }

    @Override
    public void onOpenFinished() {
        // It reaches the activity and shelf through the host BookOpenCallback's presenter.
        ActivityRouter.startActivityWithBundle(host.presenter.activity, tag, routeResult.getBundle());
        host.presenter.shelf.unselectAll();
        EventBus.getDefault().post(new ShelfRefreshEvent());
    }
}
