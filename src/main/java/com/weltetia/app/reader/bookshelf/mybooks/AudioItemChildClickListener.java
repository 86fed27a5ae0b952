/*
 * Handles taps on child views in the rows of AudioFragment's list, acting only on the
 * add-to-bookshelf button. Depending on the item's button status, it sends either a join-bookshelf
 * request or an ebook info request. Each request runs in the background through Router, with a
 * callback that updates the fragment.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * the item view click listener
 * 有声书item控件点击监听器
 */
class AudioItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final AudioFragment fragment;

    AudioItemChildClickListener(AudioFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops the tap when the fragment's loader reports that clicks are not allowed.
        if (! fragment.loader.canClick()) {
            return;
        }
        if (view.getId() == R.id.add_bookshelf_textview) {
            // The position is used directly as the index into the adapter's data list.
            MyBooksEntity.DataBean.ItemsBean itemsBean = fragment.bookListAdapter.getData().get
                    (position);
            // Status 0 sends the join request with the numeric ebook id; any other value requests
            // ebook info, passing the id as a String.
            if (itemsBean.getButtonStatus() == 0) {
                RouterEvent event = new JoinEBookToBookShelfEvent(itemsBean.getEbookId());
                event.setCallBack(new AddBookshelfResultCallback(AudioItemChildClickListener
                        .this, fragment, itemsBean));
                Router.executeBackground(event);
            } else {
                RouterEvent event = new EbookInfoRequest(String.valueOf(itemsBean
                        .getEbookId()));
                event.setCallBack(new DownloadProgressCallback(AudioItemChildClickListener.this,
                        fragment));
                Router.executeBackground(event);
            }
        }
    }
}
