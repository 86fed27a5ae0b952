/*
 * Sizes grid cells by the editor adapter's view type, so the title and the two section headers
 * take a full four-span row while each channel cell takes one span; types 2 and 4 are the channel
 * cells.
 */
package com.jd.app.reader.bookstore.channel;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局回调实现。
 */
class ChannelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BSChannelEditorActivity activity;

    ChannelSpanSizeLookup(BSChannelEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = activity.editorAdapter.getItemViewType(position);
        // channel viewholder takes 1 span
        if (viewType == 2 || viewType == 4) {
            return 1;
        }
        // others take 4 spans
        return 4;
    }
}
