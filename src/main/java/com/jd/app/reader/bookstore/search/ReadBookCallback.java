/*
 * Route callback for opening a book from the suggestion list: on success it closes the keyboard
 * and starts whatever screen the route result names, and on failure it shows the returned message
 * as a toast.
 */
package com.jd.app.reader.bookstore.search;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.bookstore.events.HideKeyboardEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ReadBookCallback extends EbookInfoRequest.OpenBookCallback {
    final ReadButtonClickListener outer;
    final FragmentActivity activity;

    ReadBookCallback(ReadButtonClickListener outer,
                     LifecycleOwner lifecycleOwner,
                     FragmentActivity activity) {
        super(lifecycleOwner);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onSuccess(RouteResult result) {
        // SearchActivity listens for this event and hides the keyboard before the next screen
        // opens.
        EventBus.getDefault().post(new HideKeyboardEvent());
        ActivityRouter.startActivityWithBundle(activity, result.getActivityTag(), result.getBundle());
    }

    @Override
    public void onFail(int code, String msg) {
        // Uses the application context, so the toast does not depend on the activity still being
        // alive.
        ToastUtils.showToast(BaseApplication.getJDApplication(), msg);
    }
}
