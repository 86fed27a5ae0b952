/*
 * Handles the result of an ebook-info route request for one shelf book. It shows or hides the
 * presenter's loading dialog as progress is reported, and hides it again when the request ends. On
 * success it either launches the target activity right away or first plays the cover-open
 * animation, which hands the launch to OpenBookCallback. Error code 911 resets the book's file
 * state to 0 and asks the presenter to open the same book again; any other failure shows a toast.
 * Each launch made here clears the shelf selection and posts a ShelfRefreshEvent.
 */
package com.weltetia.app.reader.bookshelf;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class BookOpenCallback extends EbookInfoRequest.Callback {
    final BookshelfDownloadHelper presenter;
    final JDBook book;
    final BookshelfFolderItemBinding binding;
    final ShelfItem.ShelfItemBook shelfBook;

    BookOpenCallback(final BookshelfDownloadHelper presenter,
                     LifecycleOwner owner,
                     BookshelfFolderItemBinding binding,
                     JDBook book,
                     ShelfItem.ShelfItemBook shelfBook) {
        super(owner);
        this.presenter = presenter;
        this.binding = binding;
        this.book = book;
        this.shelfBook = shelfBook;
    }

    @Override
    public void onSuccess(RouteResult routeResult) {
        //加载完成
        if (presenter.loadingDialog != null && presenter.loadingDialog.isShowing()) {
            presenter.loadingDialog.hide();
        }
        // A null result still hides the dialog first, but opens nothing.
        if (routeResult == null) return;

        ActivityTag tag = routeResult.getActivityTag();
        if (presenter.shelfData != null) {
            // The exception, media-player and comic screens skip the cover animation and open at
            // once.
            if (tag == ActivityTag.JD_BOOKSHELF_OPENBOOK_EXCEPTION_ACTIVITY || tag == ActivityTag
                    .JD_MEDIAPLAYER_ACTIVITY || tag == ActivityTag.JD_COMICS_ACTIVITY) {
                ActivityRouter.startActivityWithBundle(presenter.activity, tag, routeResult.getBundle());
                presenter.shelf.unselectAll();
                EventBus.getDefault().post(new ShelfRefreshEvent());
            } else {
                // The animation listener takes over the launch, the unselect and the refresh event
                // once the cover finishes opening.
                presenter.shelfData.startOpenAnimation(binding.bookCover, new OpenBookCallback(this, tag, routeResult));
            }
        } else {
            // With no shelfData there is no animator to run, so the launch happens at once.
            ActivityRouter.startActivityWithBundle(presenter.activity, tag, routeResult.getBundle());
            presenter.shelf.unselectAll();
            EventBus.getDefault().post(new ShelfRefreshEvent());
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        if (presenter.loadingDialog != null && presenter.loadingDialog.isShowing()) {
            presenter.loadingDialog.hide();
        }
        // Only 911 triggers a retry: the file state goes back to 0 before openBook runs again with
        // the same item and binding.
        if (errorCode == 911) {
            book.setFileState(0);
            presenter.openBook(shelfBook, binding);
        } else {
            // A null or empty error message falls back to the generic open-failed text.
            ToastUtils.showToast(BaseApplication.getJDApplication(), TextUtils.isEmpty(errorMessage) ? "打开书籍失败" : errorMessage);
        }
    }

    @Override
    public void onProgress(RouteResult routeResult, double progress) {
        // Positive progress below 100 shows the dialog if it is not already visible.
        if (progress > 0 && progress < 100.0) {
            //显示加载动画
            if (presenter.loadingDialog != null && !presenter.loadingDialog.isShowing()) {
                presenter.loadingDialog.show();
            }
        } else if (progress >= 100.0) {
            //加载完成
            if (presenter.loadingDialog != null && presenter.loadingDialog.isShowing()) {
                presenter.loadingDialog.hide();
            }
        }
    }
}
