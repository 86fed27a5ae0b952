/*
 * Shows a titled three-column grid of recommended books. initView inflates the layout and gives
 * the RecyclerView a three-span SimilarLayoutManager, a spacing decoration and a SimilarAdapter.
 * The adapter's items get a fixed width computed from the screen. setData and setDataItemListener
 * simply forward to that adapter, so they rely on initView having run in the constructor.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.ItemDecoration.GridSpacingItemDecoration;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailRecommendBooksEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.List;

public abstract class BaseSimilarView extends FrameLayout {
    // RecyclerView
    private RecyclerView similarRecyclerView;
    // 标题
    private TextView similarTitle;
    BaseQuickAdapter<BookDetailRecommendBooksEntity, BaseViewHolder> similarAdapter;

    public BaseSimilarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseSimilarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.detail_similar_layout, this);
        similarTitle = findViewById(R.id.detail_similar_title);
        similarRecyclerView = findViewById(R.id.detail_similar_recycler_view);
        SimilarLayoutManager manager = new SimilarLayoutManager(this, context, 3);
        // Columns are 25dp apart horizontally; the vertical gap comes from the
        // book_detail_top_margin dimension.
        int hSpacing = ScreenUtils.dpToPx(BaseApplication.getJDApplication(), 25);
        int vSpacing = getResources().getDimensionPixelSize(R.dimen.book_detail_top_margin);
        similarRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, hSpacing, vSpacing, false));
        similarRecyclerView.setLayoutManager(manager);
        // 列间距：25dp
        int similar_book_margin = 20;
        int similar_book_gap = 25;

        // Each item gets one third of the screen width left after two 20dp side margins and two
        // 25dp column gaps, truncated by integer division. On a 1080px screen at density 3 that is
        // (1080 − 120 − 150) / 3 = 270px.
        int item_layout_width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, similar_book_margin) * 2 - ScreenUtils.dpToPx(context, similar_book_gap) * 2) / 3
                + ScreenUtils.dpToPx(context, 0);

        int item_layout_height = item_layout_width * 4 / 3;

        // Only the width is fixed; the item's height wraps its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_layout_width, LayoutParams.WRAP_CONTENT);
        similarAdapter=new SimilarAdapter(this, R.layout.detail_similar_item_layout, params);
        // Turns on BaseQuickAdapter's default animation for items as they first appear.
        similarAdapter.openLoadAnimation();
        similarRecyclerView.setAdapter(similarAdapter);
        // The grid itself is made non-focusable.
        similarRecyclerView.setFocusable(false);
    }

    /**
     * Replaces the adapter's whole list. The listener set below receives clicks on child views
     * inside items, not clicks on whole items.
     */
    public void setData(List<BookDetailRecommendBooksEntity> entities) {
        similarAdapter.setNewData(entities);
    }

    public void setDataItemListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener){
        similarAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    public void setDetailSimilarTitle(String detailSimilarTitle) {
        similarTitle.setText(detailSimilarTitle);
    }



}
