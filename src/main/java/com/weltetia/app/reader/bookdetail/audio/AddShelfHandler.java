/*
 * Callback for the add-to-shelf request that addToShelf sends. On a true result it shows the
 * already-added toast and copies the state into the fragment's onShelf field and payment button,
 * but only when the call was not silent. Any failure shows a failure toast, whether silent or not.
 */
package com.weltetia.app.reader.bookdetail.audio;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.router.command.JoinEBookToBookShelfEvent;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ToastUtils;

class AddShelfHandler extends JoinEBookToBookShelfEvent.Request2 {
    final AudioDetailFragment fragment;
    /**
     * Receives addToShelf's outSide flag; when it is true, a true result changes neither the
     * toast, onShelf nor the button.
     */
    final boolean silent;

    AddShelfHandler(AudioDetailFragment fragment, LifecycleOwner owner, boolean silent) {
        super(owner);
        this.fragment = fragment;
        this.silent = silent;
    }

    @Override
    public void onSuccess(Boolean isInShelf) {
        if (isInShelf) {
            if (!silent) {
                ToastUtils.showToast(BaseApplication.getJDApplication(), BaseApplication.getJDApplication().getString(R.string.res_already_addbookshelf));
                fragment.onShelf = isInShelf;
                fragment.paymentView.setJoinShelfState(isInShelf);
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showToast(BaseApplication.getJDApplication(), "加入书架失败！");
    }
}
