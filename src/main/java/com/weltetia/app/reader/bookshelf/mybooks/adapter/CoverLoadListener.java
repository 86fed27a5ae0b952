/*
 * Handles a failed cover load for one list row by requesting a generated cover in the background.
 * CoverLoadCallback then applies the result to the same view, using the adapter, view and book
 * captured here.
 */
package com.weltetia.app.reader.bookshelf.mybooks.adapter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.GenerateCoverEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.imageloader.LoadCallback;

class CoverLoadListener implements LoadCallback {
    final MyBookListAdapter adapter;
    final ImageView view;
    final MyBooksEntity.DataBean.ItemsBean bean;

    CoverLoadListener(MyBookListAdapter adapter, ImageView view, MyBooksEntity.DataBean.ItemsBean bean) {
        this.adapter = adapter;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onFailure() {
        Object tag = this.view.getTag(R.id.tag_first);
        // The load may finish after the view was recycled for another book. Generation runs only
        // while the tag set by the adapter still matches this document id.
        if (tag != null && tag instanceof Long && (Long) tag == this.bean.getDocumentId()) {
            RouterEvent req = new GenerateCoverEvent(this.bean.getName(), this.bean.getDocumentId(), this.bean.getFileFormat());
            // The adapter's context is cast to FragmentActivity to serve as the request's
            // lifecycle owner, so the adapter must be built with one.
            req.setCallBack(new CoverLoadCallback(this, (FragmentActivity) this.adapter.getAdapterContext()));
            Router.executeBackground(req);
        }
    }

    @Override
    public boolean onSuccess(Object o) {
        return false;
    }
}
