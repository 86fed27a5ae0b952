/*
 * Requests the next match for the adapter's current keyword by posting message 15 with a bundle to
 * the read view manager, with a delay argument of 500.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;
import android.view.View;

class NextSearchClickListener implements View.OnClickListener {
    final MenuSearchFragment fragment;

    NextSearchClickListener(MenuSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", fragment.adapter.getKeyword());
        // True selects forward search; PrevSearchClickListener posts the same message with false.
        bundle.putBoolean("isNextSearch", true);
        fragment.activity.getReadViewManager().postMessage(15, bundle, 500L);
    }
}
