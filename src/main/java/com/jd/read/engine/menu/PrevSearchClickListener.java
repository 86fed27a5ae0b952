/*
 * Requests the previous match for the adapter's current keyword by posting message 15 with a
 * bundle to the read view manager, with a delay argument of 500.
 */
package com.jd.read.engine.menu;

import android.os.Bundle;
import android.view.View;

class PrevSearchClickListener implements View.OnClickListener {
    final MenuSearchFragment fragment;

    PrevSearchClickListener(MenuSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", fragment.adapter.getKeyword());
        // False selects backward search; NextSearchClickListener posts the same message with true.
        bundle.putBoolean("isNextSearch", false);
        fragment.activity.getReadViewManager().postMessage(15, bundle, 500L);
    }
}
