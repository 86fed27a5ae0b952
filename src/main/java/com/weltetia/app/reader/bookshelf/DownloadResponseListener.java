/*
 * Receives the outcome of a book download request for one shelf item. On failure it closes the
 * loading dialog, shows the server message and, for result code 101, opens the pay page. On
 * success it records the download info in a background event, stores the download mode through the
 * helper, then either requests book details (mode 1) or schedules a shelf refresh, and copies the
 * save path onto the held JDBook.
 */
package com.weltetia.app.reader.bookshelf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jd.app.reader.downloader.core.interf.IOnDownloadResponseParameters;
import com.jd.app.reader.downloader.core.listener.IHttpResponseListener;
import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.data.DrmTools;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.router.command.UpdateBookDownloadInfoEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class DownloadResponseListener implements IHttpResponseListener {
    final ShelfItem.ShelfItemBook book;
    final BookshelfDownloadHelper presenter;
    final BookshelfFolderItemBinding binding;
    final JDBook jdBook;

    DownloadResponseListener(BookshelfDownloadHelper presenter, ShelfItem.ShelfItemBook book, BookshelfFolderItemBinding binding, JDBook jdBook) {
        this.presenter = presenter;
        this.book = book;
        this.binding = binding;
        this.jdBook = jdBook;
    }

    @Override
    public void requestDownloadFailed(IOnDownloadResponseParameters resultModel) {
        // The dialog is closed and the message toasted for every failure, before the result code
        // is checked.
        presenter.loadingDialog.dismiss();
        ToastUtils.showToast(presenter.activity.getApplication(), resultModel.getResultMessage());
        // Result code 101 opens the pay page for the book
        if (resultModel.getResultCode() == 101) {
            // The pay page gets the book id as a one-element long array, plus the pay source and
            // the format of the JDBook this listener holds.
            Bundle bundle = new Bundle();
            bundle.putLongArray("ids", new long[]{resultModel.getDownloadBookId()});
            bundle.putString("tagPayFrom", "书架");//付费来源
            bundle.putString("tagPayFormat", jdBook.getFormat());//书籍格式
            ActivityRouter.startActivity(presenter.activity, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
        }
    }

    @Override
    public void requestDownloadSuccessed(IOnDownloadResponseParameters resultModel) {
        presenter.loadingDialog.dismiss();

        long localBookId = resultModel.getDownloadBookId();
        UpdateBookDownloadInfoEvent event;
        // The boolean argument is true exactly when the download mode is 0, and the raw mode is
        // passed alongside it; the DRM key comes from DrmTools rather than from the response.
        event = new UpdateBookDownloadInfoEvent(localBookId, resultModel.getDownloadEbookSavePath(), resultModel.getDownloadBookDownloadUrl(),
                resultModel.getDownloadBookRandom(), resultModel.getDownloadBookKey(), DrmTools.getDrmKey(),
                resultModel.getDownloadId(), resultModel.getDownloadMode() == 0, resultModel.getDownloadMode(), resultModel.getServerDownloadTimestamp(), resultModel.getDownloadEbookType());
        // The event runs through the router's background path, so this callback does not wait for
        // it.
        Router.executeBackground(event);

        presenter.updateDownloadMode(localBookId, resultModel.getDownloadMode());

        // Mode 1 continues to a detail request for the same book id and item; any other mode, for
        // example 0, only posts the refresh to the main looper 500 ms later.
        if (resultModel.getDownloadMode() == 1) {
            presenter.requestBookDetail(resultModel.getDownloadBookId(), book, binding);
        } else {
            // Refresh the shelf after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshRunnable(this), 500);
        }

        // The path is copied only when non-empty, so an empty or missing save path leaves the
        // JDBook's previous path unchanged.
        if (!StringUtils.isEmpty(resultModel.getDownloadEbookSavePath())) {
            jdBook.setBookPath(resultModel.getDownloadEbookSavePath());
        }
    }
}
