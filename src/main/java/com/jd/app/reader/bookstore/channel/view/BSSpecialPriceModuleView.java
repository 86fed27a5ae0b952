/*
 * Shows a special-price module as a three-column grid inside the RelativeLayout that this holder
 * wraps, with the same bind flow as the recommendation module. bindEntity passes the entity to the
 * base class and then builds the grid. The module layout is inflated only while the container is
 * empty; every bind installs a new layout manager and a new adapter, and the spacing decoration is
 * added once. Gaps are 20dp converted to pixels, and each cover's width is computed from the
 * screen width so that three covers and their gaps fill a row. The adapter always shows three
 * items with fixed text and a yellow cover.
 */
package com.jd.app.reader.bookstore.channel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSChildModuleEntity;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class BSSpecialPriceModuleView extends BSBaseModuleView {
    private RelativeLayout container;

    private TextView titleView;
    private RecyclerView recyclerView;
    private RecyclerGridViewAdapter adapter;

    private Context context;
    public BSSpecialPriceModuleView(Context context, View view) {
        super(view);

        this.context = context;

        container = (RelativeLayout) view;
    }

    /**
     * titleView and recyclerView are assigned only in the inflate branch, so later binds rely on
     * the values kept from the first bind.
     */
    private void initRecyclerView() {
        if (this.container.getChildCount() <= 0) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.bookstore_channel_module_specialprice, null);
            container.addView(view);

            titleView = (TextView) view.findViewById(R.id.mTitleName);
            recyclerView = (RecyclerView) view.findViewById(R.id.mRecommendGrid);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);
        this.recyclerView.setLayoutManager(layoutManager);

        adapter = new RecyclerGridViewAdapter();
        // The check keeps rebinds from stacking more 20dp offsets on the second and third columns.
        if (this.recyclerView.getItemDecorationCount() == 0) {
            this.recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(context, 20.0F)));
        }
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void releaseImage() {
        super.releaseImage();
        LogUtils.log("devuser", "SpecialPrice view releaseImage " + moduleEntity.moduleType);
    }

    @Override
    public void showImage() {
        super.showImage();
        LogUtils.log("devuser", "SpecialPrice view showImage " + moduleEntity.moduleType);
    }

    /**
     * The base bind runs before the grid is rebuilt, so moduleEntity is set by the time the log
     * calls read it.
     */
    @Override
    public void bindEntity(BSChildModuleEntity entity) {
        super.bindEntity(entity);

        initRecyclerView();
    }


    /**
     * Leaves the first column flush and gives the other columns a left gap of space pixels;
     * positions 0 and 3 get left 0, and positions 1, 2, 4 and 5 get space.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // The base call clears outRect before the left value is set, so the other three sides
            // stay zero.
            super.getItemOffsets(outRect, view, parent, state);

            outRect.left = space;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
        }
    }

    public class RecyclerGridViewAdapter extends RecyclerView.Adapter<RecyclerGridViewAdapter.SpecialPriceBookViewHolder> {

        @Override
        public SpecialPriceBookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.bookstore_channel_module_specialprice_item, null);
            return new SpecialPriceBookViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SpecialPriceBookViewHolder specialPriceBookViewHolder, int position) {
            specialPriceBookViewHolder.nameView.setText("优秀的绵羊");
            specialPriceBookViewHolder.authorView.setText("乔治马丁");
            specialPriceBookViewHolder.cover.setBackgroundColor(Color.YELLOW);
        }

        @Override
        public int getItemCount() {
            // Three items in three columns fill exactly one row.
            return 3;
        }

        class SpecialPriceBookViewHolder extends RecyclerView.ViewHolder {
            private ImageView cover;
            private TextView nameView;
            private TextView authorView;

            public SpecialPriceBookViewHolder(View itemView) {
                super(itemView);

                cover = itemView.findViewById(R.id.mBookCover);
                nameView = itemView.findViewById(R.id.mBookName);
                authorView = itemView.findViewById(R.id.mBookAuthor);

                // three covers per row, separated and framed by four 20dp gaps
                int coverWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20.0F) * 4) / 3;

                // The height is 1.33 times the width; on a 1080px-wide screen with 20dp equal to
                // 60px, the width is (1080 - 240) / 3 = 280 and the height is (int) 372.4 = 372.
                cover.setLayoutParams(new LinearLayout.LayoutParams(coverWidth, (int) (coverWidth * 1.33)));
            }
        }
    }
}
