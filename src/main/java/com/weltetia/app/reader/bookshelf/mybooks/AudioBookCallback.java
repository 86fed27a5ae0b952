/*
 * Handles the outcome of a publish-book item update for AudioFragment: success redraws the
 * fragment's selected item, and both outcomes clear that selection.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.UpdatePublishBookItemEvent;

class AudioBookCallback extends UpdatePublishBookItemEvent.Callback {

    final AudioFragment fragment;

    AudioBookCallback(AudioFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MyBooksEntity.DataBean.ItemsBean itemsBean) {
        // Uses selectedBean, not the argument, so selectedBean must be set before the update runs;
        // it is cleared only after the refresh.
        fragment.refreshItem(fragment.selectedBean);
        fragment.selectedBean = null;
    }

    @Override
    public void onFail(int errorCode, String msg) {
        fragment.selectedBean = null;
    }
}
