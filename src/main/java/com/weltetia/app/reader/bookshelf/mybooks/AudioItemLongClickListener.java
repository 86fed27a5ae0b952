/*
 * Long-pressing an audio item opens the fragment's delete dialog for that item.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 有声书条目长按监听。
 */
class AudioItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    final AudioFragment fragment;

    AudioItemLongClickListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is passed with false; returning true consumes the press, so it is not also
        // handled as a click.
        fragment.showDeleteDialog(fragment.bookListAdapter.getData().get(position), false);
        return true;
    }
}
