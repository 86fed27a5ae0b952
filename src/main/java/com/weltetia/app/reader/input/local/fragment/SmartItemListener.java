/*
 * Row tap on the smart list: imports only the tapped file, passing false as the flag where the
 * add-selected button passes true; long presses do nothing.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;

import java.io.File;

class SmartItemListener implements JdBaseRecyclerAdapter.OnItemClickListener {
    final LocalFileInputSmartFragment fragment;

    SmartItemListener(LocalFileInputSmartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.checkAndImport(false, fragment.smartAdapter.getItem(position));
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
