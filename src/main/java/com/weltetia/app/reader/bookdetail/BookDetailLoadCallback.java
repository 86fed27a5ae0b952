/*
 * Handles the result of a book detail info request for BookDetailActivity. A successful response
 * either closes the screen or shows the detail fragment. A failed or empty one closes the screen
 * or switches the empty layout to its no-network state. showEmptyOnError is fixed at construction
 * and decides whether failures change the empty layout at all. Without it, a failure leaves the
 * current view untouched, apart from error code 300.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.event.BookDetailInfoRequest;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookDetailLoadCallback extends BookDetailInfoRequest.BookDetailInfoCallback {
    final BookDetailActivity activity;
    final boolean showEmptyOnError;

    BookDetailLoadCallback(BookDetailActivity activity, LifecycleOwner owner, boolean showEmptyOnError) {
        super(owner);
        this.activity = activity;
        this.showEmptyOnError = showEmptyOnError;
    }

    @Override
    public void onSuccess(BookDetailInfoEntity result) {
        // Team users may open only books whose getFreeTob() is true. Any other book gets a toast
        // and the activity finishes before the fragment is shown.
        if (UserManager.getInstance().isTeamUser() && result != null && !result.getFreeTob()) {
            ToastUtils.showToast(activity.getApplication(), "此书不支持阅读");
            activity.finish();
            return;
        }
        if (result != null) {
            activity.showDetailFragment(result);
            // The empty layout is hidden 68 ms after the fragment is added, through
            // BookDetailHideEmptyRunnable.
            activity.runDelayed(new BookDetailHideEmptyRunnable(this), 68L);
        } else if (this.showEmptyOnError) {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (errorCode == 300) {
            ToastUtils.showToast(activity.getApplication(), "书籍暂无详情");
            activity.finish();
        } else if (activity.emptyLayout.isLoading() && this.showEmptyOnError) {
            activity.emptyLayout.setShowStatus(EmptyLayout.ShowStatus.NONETWORK);
        }
    }
}
