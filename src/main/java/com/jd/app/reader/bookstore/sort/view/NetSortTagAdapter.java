/*
 * Renders each tag of a NetSecondSortView row as a new TagViewTextView created with the owner's
 * context.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;
import android.widget.TextView;

import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;

class NetSortTagAdapter extends TagAdapter<String> {
    final NetSecondSortView owner;
    final String[] names;

    NetSortTagAdapter(NetSecondSortView view, String[] data, String[] labels) {
        super(data);
        this.owner = view;
        this.names = labels;
    }

    @Override
    public View getView(FlowLayout flowLayout, int i, String item) {
        TagViewTextView tagViewTextView = new TagViewTextView(owner.context);
        tagViewTextView.setText(names[i]);
        return tagViewTextView;
    }
}
