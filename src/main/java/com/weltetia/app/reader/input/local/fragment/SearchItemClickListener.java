/*
 * Tapping a search result imports that one file. The item at the clicked position is wrapped in a
 * one-element array and passed to checkAndImport with false.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;

import java.io.File;

class SearchItemClickListener implements JdBaseRecyclerAdapter.OnItemClickListener {

    final LocalFileInputSearchFragment fragment;

    SearchItemClickListener(LocalFileInputSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        final File file = fragment.smartAdapter.getItem(position);
        fragment.checkAndImport(false, new File[]{file});
    }

    /**
     * Long presses do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
