/*
 * Binds each search-recommendation entry to an item_everybody_search row, padding the row by its
 * list position and showing the entry's name.
 */
package com.jd.app.reader.bookstore.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.weltetia.app.reader.data.entity.bookstore.SearchRecommendEntity;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

public class EveryBodySearchAdapter extends BaseQuickAdapter<SearchRecommendEntity.DataBean.SearchRecommendsBean, BaseViewHolder> {
    public EveryBodySearchAdapter() {
        super(R.layout.item_everybody_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecommendEntity.DataBean.SearchRecommendsBean item) {
        // indexOf scans the whole list and returns the first equal element, so two equal entries
        // get the same padding side; an entry not in the list gives -1, and -1 % 2 is -1, so it
        // takes the left-padding branch.
        int position = getData().indexOf(item);
        LinearLayout linearLayout = helper.getView(R.id.item_everybody_search_layout);
        // Items are laid out in two columns: even positions pad on the right, odd ones on the left
        if (position % 2 == 0) {
            linearLayout.setPadding(0, 0, ScreenUtils.dp2px(linearLayout.getContext(), 10), 0);
        } else {
            linearLayout.setPadding(ScreenUtils.dp2px(linearLayout.getContext(), 10), 0, 0, 0);
        }

        // A null item or empty name skips setText, so the row keeps whatever title the recycled
        // view last showed.
        if (item != null && !StringUtils.isEmpty(item.getName())) {
            helper.setText(R.id.searchTitle, item.getName());
        }
    }
}
