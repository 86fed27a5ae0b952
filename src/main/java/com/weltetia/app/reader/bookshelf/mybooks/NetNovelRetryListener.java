/*
 * Wires the empty layout's error tap to NetNovelFragment.loadPage, where the comic retry calls
 * showLoadingAndRefresh instead.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;

class NetNovelRetryListener implements EmptyLayout.OnErrorClickListener {

    final NetNovelFragment fragment;

    NetNovelRetryListener(NetNovelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        fragment.loadPage();
    }
}
