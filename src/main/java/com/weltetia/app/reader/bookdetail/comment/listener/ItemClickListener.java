/*
 * Handles a tap on a whole comment row by calling openComment(position, false), which opens the
 * comment detail without reply mode.
 */
package com.weltetia.app.reader.bookdetail.comment.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CommentActionHelper parent;

    ItemClickListener(CommentActionHelper parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        parent.openComment(position, false);
    }
}
