/*
 * Item click handler for the directory browser. Tapping a folder replaces the adapter's contents
 * with that folder's listing, tapping a regular file asks to import only that file, and long
 * presses do nothing.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.View;

import com.weltetia.app.reader.res.adapter.JdBaseRecyclerAdapter;

import java.io.File;

class FileItemClickListener implements JdBaseRecyclerAdapter.OnItemClickListener {
    final LocalFileInputListFragment fragment;
    FileItemClickListener(LocalFileInputListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        File file=fragment.adapter.getItem(position);
        // A null item is ignored, and so is an entry that is neither a directory nor a regular
        // file, such as one that no longer exists, since both checks are then false.
        if (file != null) {
            if (file.isDirectory()) {
                fragment.adapter.setData(fragment.listDirectory(file));
            } else if(file.isFile()){

                fragment.confirmImport(false,new File[]{fragment.adapter.getItem(position)});
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
