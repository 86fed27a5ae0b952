/*
 * Receives the result of the join-shelf request sent by BookComicsDetailFragment.addToBookshelf.
 * The silent flag, which is addToBookshelf's fromOpenReader argument, decides whether a success is
 * shown and recorded.
 */
package com.weltetia.app.reader.bookdetail.comics;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddShelfCallback extends JoinEBookToBookShelfEvent.Request2 {
    final BookComicsDetailFragment fragment;
    /**
     * True when the request came from opening the reader. A success then shows no toast and leaves
     * the fragment's alreadyOnShelf and join-shelf button as they were.
     */
    final boolean silent;

    AddShelfCallback(BookComicsDetailFragment fragment, LifecycleOwner lifecycleOwner, boolean silent) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.silent = silent;
    }

    @Override
    public void onSuccess(Boolean isInShelf) {
        if (isInShelf && !silent) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication()
                    .getString(R.string.res_already_addbookshelf));

            fragment.alreadyOnShelf = isInShelf;
            fragment.paymentView.setJoinShelfState(isInShelf);
        }
    }

    @Override
    public void onFail(int i, String s) {
        // Every failure shows the same fixed toast, whether or not silent is set.
        ToastUtils.showToast(BaseApplication.getJDApplication(), "加入书架失败！");
    }
}
