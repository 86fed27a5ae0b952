/*
 * Applies the answer to the shelf-status query sent by BookComicsDetailFragment.loadShelfStatus.
 * It stores the state in the fragment, turns off try-read for books already on the shelf and
 * updates the join-shelf button. A failure changes nothing, so the previous state remains.
 */
package com.weltetia.app.reader.bookdetail.comics;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.GetBookIsInBookshelfEvent;

class ShelfStatusCallback extends GetBookIsInBookshelfEvent.Request2 {
    final BookComicsDetailFragment fragment;

    ShelfStatusCallback(BookComicsDetailFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean isInShelf) {
        fragment.alreadyOnShelf = isInShelf;
        // A false answer leaves canTryRead as it was.
        if (isInShelf) {
            fragment.canTryRead = false;
        }
        fragment.paymentView.setJoinShelfState(isInShelf);
    }

    @Override
    public void onFail(int i, String s) {

    }
}
