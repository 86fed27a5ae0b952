/*
 * Module view for a titled two-column grid of four banner cards: binding inflates the layout once,
 * then installs a new two-span GridLayoutManager and adapter on each bind, and adds a spacing
 * decoration only while none is present. Each card is sized from the screen width captured in the
 * constructor, and every card shows the same fixed title and detail text. releaseImage and
 * showImage call the base class and then log the module type.
 */
package com.jd.app.reader.bookstore.channel.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSChildModuleEntity;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class BSFourBannerModuleView extends BSBaseModuleView {
    private TextView titleView;
    private RecyclerView bannerGrid;
    private RecyclerGridViewAdapter mAdapter;
    private int screenWidth;

    private Context context;
    private RelativeLayout container;

    public BSFourBannerModuleView(Context context, View view) {
        super(view);
        this.context = context;
        container = (RelativeLayout) view;
        // Screen width is read only here, so later size changes are not reflected in card sizes.
        screenWidth = ScreenUtils.getScreenWidth(this.context);
    }

    private void initGrid() {
        // Inflates only into an empty container, so a rebind keeps the same title and grid views.
        if (container.getChildCount() <= 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.bookstore_channel_module_fourbanner, null);
            container.addView(itemView);
            titleView = itemView.findViewById(R.id.mTitleName);
            bannerGrid = itemView.findViewById(R.id.mBannerGrid);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        bannerGrid.setLayoutManager(layoutManager);
        mAdapter = new RecyclerGridViewAdapter();
        // Item decorations accumulate, so without this check each rebind would add another 10 dp
        // of gaps.
        if (bannerGrid.getItemDecorationCount() == 0) {
            bannerGrid.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(context, 10)));
        }
        bannerGrid.setAdapter(mAdapter);
    }

    @Override
    public void releaseImage() {
        super.releaseImage();
        LogUtils.log("devuser", "Recommend view releaseImage " + moduleEntity.moduleType);
    }

    @Override
    public void showImage() {
        super.showImage();
        LogUtils.log("devuser", "Recommend view showImage " + moduleEntity.moduleType);
    }

    @Override
    public void bindModule(BSChildModuleEntity module) {
        super.bindModule(module);
        initGrid();
    }

    public class RecyclerGridViewAdapter extends RecyclerView.Adapter<BSFourBannerModuleView.RecyclerGridViewAdapter.GridItemViewHolder> {
        class GridItemViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout mainLayout;
            private TextView titleView;
            private TextView detailView;

            public GridItemViewHolder(View itemView) {
                super(itemView);
                mainLayout = itemView.findViewById(R.id.mMainLayout);
                titleView = itemView.findViewById(R.id.mTitleName);
                detailView = itemView.findViewById(R.id.mDetail);

                // Two cards share the width left after three 20 dp margins: with a 1080 px screen
                // and dpToPx(20) returning 60, itemWidth is (1080 - 180) / 2 = 450 and height is
                // (int)(450 * 0.43) = 193.
                int itemWidth = (screenWidth - ScreenUtils.dpToPx(context, 20) * 3) / 2;
                mainLayout.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, (int) (itemWidth * 0.43)));
            }
        }

        @Override
        public void onBindViewHolder(GridItemViewHolder holder, int position) {
            holder.titleView.setText("都市奇门遁甲");
            holder.detailView.setText("奇门风水 译者无双");
        }

        @Override
        public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.bookstore_channel_module_fourbanner_item, null);
            return new GridItemViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The grid always has four cards, two rows of two.
            return 4;
        }
    }

    /**
     * Sets left and bottom insets to spacing, except that even layout positions, the left column
     * in this two-span grid, get no left inset: position 0 has left 0 and position 1 has left
     * spacing.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = outRect.bottom = spacing;
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }
}
