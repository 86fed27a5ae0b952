/*
 * Tag adapter over a string array that creates a new TagViewTextView for each position, using the
 * owning SortHeaderView's context.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;
import android.widget.TextView;

import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;

class TextTagAdapter extends TagAdapter<String> {

    final SortHeaderView owner;
    private final String[] items;

    TextTagAdapter(SortHeaderView owner, String[] mVals, String[] items) {
        super(mVals);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = new TagViewTextView(owner.context);
        // The label is read from items by position, not from the s argument. SortHeaderView passes
        // the same array as both mVals and items.
        tv.setText(items[position]);
        return tv;
    }
}
