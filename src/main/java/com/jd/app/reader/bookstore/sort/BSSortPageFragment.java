/*
 * Shows one first-level category's second-level subcategories as a two-column grid of cards.
 * onCreateView restores the category from the arguments, inflates the page and calls initView.
 * initView first sizes the cards and covers from the screen width, then wires a RecyclerView with
 * a two-span GridLayoutManager, a spacing decoration and the inner adapter. The adapter reads
 * sortEntity straight from the fragment. A tap on a card goes to SortItemClickAdapterListener,
 * which opens the second-level screen for that position.
 */
package com.jd.app.reader.bookstore.sort;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSOneSortEntity;
import com.jd.app.reader.bookstore.entity.BSSecoundSortEntity;
import com.jd.app.reader.bookstore.entity.BSThreeSortEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.base.BaseFragment;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.List;

/**
 * The category arrives through a constructor, which this lint check would flag. The constructor
 * also puts it in the arguments, so a fragment the system recreates with the empty constructor
 * reads it back in onCreateView.
 */
@SuppressLint("ValidFragment")
public class BSSortPageFragment extends BaseFragment {
    /**
     * Package-visible so SortItemClickAdapterListener reads the same subcategory list that the
     * adapter binds; while it is null the grid stays empty.
     */
    BSOneSortEntity             sortEntity;
    private LinearLayout        rootLayout;
    private RecyclerView        gridView;
    private RecyclerGridViewAdapter gridAdapter;
    private ViewGroup.LayoutParams      itemLayoutParams;
    private RelativeLayout.LayoutParams coverLayoutParams;

    /**
     * The system uses this constructor when it recreates the fragment, and sortEntity then comes
     * only from the arguments read in onCreateView.
     */
    public BSSortPageFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments replace whatever the field already holds; with no arguments the field
        // keeps its value (null after creation through the empty constructor), and getItemCount
        // then reports 0.
        if (getArguments() != null) {
            sortEntity = (BSOneSortEntity) getArguments().getSerializable("sortEntity");
        }
        rootLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bookstore_fragment_sort, container, false);
        initView();
        return rootLayout;
    }

    private void initView() {
        // Must run before any view holder exists, because each holder's constructor applies
        // itemLayoutParams and coverLayoutParams.
        initLayoutParams();
        gridView = (RecyclerView) rootLayout.findViewById(R.id.mSortGridView);
        GridLayoutManager layManager = new GridLayoutManager(getActivity(), 2);
        gridView.setLayoutManager(layManager);
        gridAdapter = new RecyclerGridViewAdapter();
        // 5.3dp is converted to pixels here; SpaceItemDecoration splits it into quarter-size side
        // gaps and half-size vertical gaps.
        gridView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(getActivity(), 5.3f)));
        gridView.setAdapter(gridAdapter);
        // Holders copy the adapter's listener when they are created, which happens in a later
        // layout pass, so setting it here still reaches every holder.
        gridAdapter.setItemClickListener(new SortItemClickAdapterListener(this));
    }

    private void initLayoutParams() {
        int windowWidth = ScreenUtils.getScreenWidth(getActivity());
        // Two cards per row share the width left after 35dp of gaps; on a 1080px screen where 35dp
        // is 105px, itemWidth is (1080-105)/2 = 487 by integer division, and the card height set
        // below is half of that, 243.
        int itemWidth = (windowWidth - ScreenUtils.dip2px(getActivity(), 35)) / 2;
        // The cover is 7.7% of the screen width and 1.33 times as tall, so 1080px gives 83px wide
        // by 110px high after truncation.
        int coverWidth = (int) (windowWidth * 0.077);
        int rightMargin = ScreenUtils.dip2px(getActivity(), 16);
        itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemWidth/2);
        coverLayoutParams = new RelativeLayout.LayoutParams(coverWidth, (int) (coverWidth*1.33));
        // Places the cover above mBottomLayout and against the card's right edge, inset 16dp from
        // it.
        coverLayoutParams.addRule(RelativeLayout.ABOVE, R.id.mBottomLayout);
        coverLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        coverLayoutParams.setMargins(0, 0, rightMargin, 0);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Each adapter position maps one to one onto an entry of sortEntity.getSubCategory().
     */
    public class RecyclerGridViewAdapter extends RecyclerView.Adapter<RecyclerGridViewAdapter.SortItemViewHolder> {
        /**
         * Each holder captures this listener when it is created, so it must be set before the
         * first layout pass.
         */
        private ItemClickListener itemClickListener;

        @Override
        public SortItemViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
            // Inflated without a parent, so the root layout params from the item XML are not
            // applied; the holder constructor sets the size from the shared fields instead.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.bookstore_fragment_sort_item, null);
            return new SortItemViewHolder(view, itemClickListener);
        }

        @Override
        public void onBindViewHolder(SortItemViewHolder holder, int position) {
            // Only reached when getItemCount is positive, so sortEntity and its list are non-null
            // here; a null entry leaves the recycled card showing its previous content.
            BSSecoundSortEntity secoundSortEntity = sortEntity.getSubCategory().get(position);
            if (secoundSortEntity != null) {
                holder.sortNameView.setText(secoundSortEntity.getName());
                // All optional views are hidden first because holders are recycled and may still
                // show the previous card's third-level names.
                holder.threeSortName1View.setVisibility(View.GONE);
                holder.threeSortName2View.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                List<BSThreeSortEntity> sortList = secoundSortEntity.getSubCategory();
                if (sortList != null && sortList.size() > 0) {
                    if (sortList.size() >= 1) {
                        holder.threeSortName1View.setVisibility(View.VISIBLE);
                        holder.threeSortName1View.setText(sortList.get(0).getName());
                    }
                    // The second name is added only when the first has at most 5 characters; a
                    // 6-character first name shows alone even if ten third-level entries exist.
                    if (sortList.size() >= 2 && sortList.get(0).getName().length() <= 5) {
                        holder.lineView.setVisibility(View.VISIBLE);
                        holder.threeSortName2View.setVisibility(View.VISIBLE);
                        holder.threeSortName2View.setText(sortList.get(1).getName());
                    }
                } else {
                    // With no third-level entries, the subtitle repeats the second-level name.
                    holder.threeSortName1View.setVisibility(View.VISIBLE);
                    holder.threeSortName1View.setText(secoundSortEntity.getName());
                }
                ImageLoader.load(holder.bookCoverView, secoundSortEntity.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
            }

        }


        @Override
        public int getItemCount() {
            if (sortEntity == null || sortEntity.getSubCategory() == null) {
                return 0;
            }
            return sortEntity.getSubCategory().size();
        }

        class SortItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private RelativeLayout rootLayout;
            private ImageView      bookCoverView;
            private TextView       sortNameView, threeSortName1View, threeSortName2View;
            private View           lineView;
            private ItemClickListener itemClickListener;

            public SortItemViewHolder(View itemView, ItemClickListener itemClickListener) {
                super(itemView);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.mRootLayout);
                sortNameView = (TextView) itemView.findViewById(R.id.mSortName);
                threeSortName1View = (TextView) itemView.findViewById(R.id.mThreeSortName1);
                threeSortName2View = (TextView) itemView.findViewById(R.id.mThreeSortName2);
                bookCoverView = (ImageView) itemView.findViewById(R.id.mBookCover);
                lineView = itemView.findViewById(R.id.mLineView);
                // Every holder gets the same two LayoutParams instances, so all cards and covers
                // share one size.
                rootLayout.setLayoutParams(itemLayoutParams);
                bookCoverView.setLayoutParams(coverLayoutParams);
                this.itemClickListener = itemClickListener;
                rootLayout.setOnClickListener(this);
            }

            @Override
            public void onClick(android.view.View v) {
                // Passes the clicked root layout and the holder's position; the listener checks
                // the position against the list bounds.
                itemClickListener.onItemClick(v, getPosition());
            }
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

    }

    public BSSortPageFragment(BSOneSortEntity sortEntity) {
        this.sortEntity = sortEntity;
        Bundle args = new Bundle();
        args.putSerializable("sortEntity", sortEntity);
        setArguments(args);
    }

    /**
     * Gives each cell a quarter of the spacing on both sides and half of it above and below, then
     * drops the left gap in the left column and widens the top gap of the first row to 12dp.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpacing;

        public SpaceItemDecoration(int spacing) {
            mSpacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With 16px spacing, left and right are 4 and top and bottom are 8; position 0 ends
            // with left 0 and a 12dp top, while position 3 keeps left 4 and top 8.
            outRect.left = mSpacing / 4;
            outRect.bottom = mSpacing / 2;
            outRect.top = mSpacing / 2;
            outRect.right = mSpacing / 4;
            // Even layout positions form the left column of the two-span grid.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
            if (parent.getChildLayoutPosition(view) == 0 || 1 == parent.getChildLayoutPosition(view)) {
                outRect.top = ScreenUtils.dip2px(getActivity(), 12);
            }
        }
    }

}
