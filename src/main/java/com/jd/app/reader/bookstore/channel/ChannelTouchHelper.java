/*
 * ItemTouchHelper built from the given drag callback; it only adds a reference to the owning
 * editor activity.
 */
package com.jd.app.reader.bookstore.channel;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Item拖拽排序实现。
 */
class ChannelTouchHelper extends ItemTouchHelper {
    final BSChannelEditorActivity activity;

    ChannelTouchHelper(BSChannelEditorActivity activity, Callback callback) {
        super(callback);
        this.activity = activity;
    }
}
