/*
 * Renders each tag of a SecondSortView row as a new TagViewTextView created with the owner's
 * context.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.view.View;
import android.widget.TextView;

import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;

class SecondSortTagAdapter extends TagAdapter<String> {
    final SecondSortView owner;
    final String[] names;

    SecondSortTagAdapter(SecondSortView view, String[] data, String[] labels) {
        super(data);
        this.owner = view;
        this.names = labels;
    }

    @Override
    public View getView(FlowLayout parent, int index, String item) {
        TagViewTextView tagTextView = new TagViewTextView(owner.context);
        tagTextView.setText(names[index]);
        return tagTextView;
    }
}
