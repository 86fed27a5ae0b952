/*
 * Callback for the shelf-status query that loadShelfStatus sends. It stores the answer in onShelf,
 * sets the join button to match, and clears tryRead when the book is already on the shelf. A
 * failure changes nothing.
 */
package com.weltetia.app.reader.bookdetail.audio;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.GetBookIsInBookshelfEvent;

class ShelfStatusHandler extends GetBookIsInBookshelfEvent.Request2 {
    final AudioDetailFragment fragment;

    ShelfStatusHandler(AudioDetailFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean isInShelf) {
        // 是否在书架上
        fragment.onShelf = isInShelf;
        if (isInShelf) {
            fragment.tryRead = false;
        }
        fragment.paymentView.setJoinShelfState(isInShelf);
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
