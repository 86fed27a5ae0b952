/*
 * Tag adapter for the period filter. Each period entity becomes a new TagViewTextView, built from
 * the header's context and showing the entity's name. The header passes in its own periods list. A
 * fresh view is created on every call, and none is reused.
 */
package com.jd.app.reader.bookstore.ranking.view;

import android.view.View;
import android.widget.TextView;

import com.jd.app.reader.bookstore.entity.BSPeriodsEntity;
import com.jd.app.reader.bookstore.sort.view.TagViewTextView;
import com.weltetia.app.reader.res.views.flowlayout.FlowLayout;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;

import java.util.List;

class PeriodTagAdapter extends TagAdapter<BSPeriodsEntity> {
    final RankingFilterHeader filter;

    PeriodTagAdapter(RankingFilterHeader filter, List periods) {
        super(periods);
        this.filter = filter;
    }

    @Override
    public View getView(FlowLayout parent, int position, BSPeriodsEntity o) {
        TextView tagViewTextView = new TagViewTextView(filter.context);
        tagViewTextView.setText(o.getName());
        return tagViewTextView;
    }
}
