/*
 * Builds the tag views of the search history flow layout by inflating one tag layout per position.
 */
package com.jd.app.reader.bookstore.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;

class SearchTagAdapter extends TagAdapter<String> {
    SearchTagAdapter(SearchHistoryFragment fragment, String[] values, String[] tagIds) {
        super(values);
        this.fragment = fragment;
        this.tags = tagIds;
    }

    final SearchHistoryFragment fragment;

    final String[] tags;


    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflated with a null parent, so layout params declared on the XML root are not applied
        // at this point.
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.bookstore_search_tag_view, null);
        TextView tv = view.findViewById(R.id.mTagText);
        // The text comes from tagIds at the same position, not from the value s passed in, so
        // tagIds must be at least as long as values.
        tv.setText(tags[position]);
        return view;
    }
}
