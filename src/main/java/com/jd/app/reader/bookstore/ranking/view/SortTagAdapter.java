/*
 * Tag adapter for the secondary sort row, built the same way as the period adapter: each sort
 * entity becomes a fresh TagViewTextView from the header's context, showing the entity's name. The
 * header passes in its own sortList, which is the same list getSelectionText reads by index.
 */
package com.jd.app.reader.bookstore.ranking.view;

import android.view.View;
import android.widget.TextView;

import com.jd.app.reader.bookstore.entity.BSSecoundSortEntity;
import com.jd.app.reader.bookstore.sort.view.TagViewTextView;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;

import java.util.List;

class SortTagAdapter extends TagAdapter<BSSecoundSortEntity> {
    final RankingFilterHeader filter;

    SortTagAdapter(RankingFilterHeader filter, List secondSortList) {
        super(secondSortList);
        this.filter = filter;
    }

    @Override
    public View getView(FlowLayout parent, int position, BSSecoundSortEntity o) {
        TextView tagViewTextView = new TagViewTextView(filter.context);
        tagViewTextView.setText(o.getName());
        return tagViewTextView;
    }
}
