/*
 * Shows a recommendation module as a two-column grid inside the RelativeLayout that this holder
 * wraps. bindEntity hands the entity to the base class first and then builds the grid. The grid
 * layout is inflated and added only while the container has no children, so a rebind reuses the
 * RecyclerView found on the first bind. Each bind installs a new layout manager and a new adapter,
 * but adds the spacing decoration only once. The adapter always shows six items with the same
 * fixed text and a yellow cover background.
 */
package com.jd.app.reader.bookstore.channel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSChildModuleEntity;
import com.weltetia.app.reader.tools.util.LogUtils;

public class BSRecommendModuleView extends BSBaseModuleView {

    private RelativeLayout container;

    private RecyclerView recyclerView;
    private RecyclerGridViewAdapter adapter;

    private Context context;

    public BSRecommendModuleView(Context context, View view) {
        super(view);

        this.context = context;
        container = (RelativeLayout) view;
    }

    /**
     * Assumes recyclerView was set by an earlier pass through the inflate branch; later calls skip
     * inflation and reuse that field.
     */
    private void initRecyclerView() {
        if (this.container.getChildCount() <= 0) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.bookstore_channel_module_recommend, null);
            container.addView(view);

            recyclerView = (RecyclerView) view.findViewById(R.id.mRecommendGrid);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
        this.recyclerView.setLayoutManager(layoutManager);

        adapter = new RecyclerGridViewAdapter();
        // Decorations accumulate on a RecyclerView, so without this check every rebind would add
        // another 20px left offset to the right-hand items.
        if (this.recyclerView.getItemDecorationCount() == 0) {
            this.recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        }
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void releaseImage() {
        super.releaseImage();
        // moduleEntity comes from the base class; logging after super means the base work has
        // already run.
        LogUtils.log("devuser", "Recommend view releaseImage " + moduleEntity.moduleType);
    }

    @Override
    public void showImage() {
        super.showImage();
        LogUtils.log("devuser", "Recommend view showImage " + moduleEntity.moduleType);
    }

    @Override
    public void bindEntity(BSChildModuleEntity entity) {
        super.bindEntity(entity);

        // The base class receives the entity before the grid is rebuilt.
        initRecyclerView();
    }

    /**
     * Gives right-column items a left gap of space pixels and first-column items none; with space
     * 20, positions 0, 2 and 4 get left 0 and positions 1, 3 and 5 get left 20.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {


            outRect.left = space;
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }


    /**
     * Six items in two columns make three rows; position is ignored, so every cell shows the same
     * content.
     */
    public class RecyclerGridViewAdapter extends RecyclerView.Adapter<RecyclerGridViewAdapter.RecommendBookViewHolder> {

        @Override
        public RecommendBookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.bookstore_channel_module_recommend_item, null);
            return new RecommendBookViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecommendBookViewHolder recommendBookViewHolder, int position) {
            recommendBookViewHolder.nameView.setText("优秀的绵羊");
            recommendBookViewHolder.authorView.setText("乔治马丁");
            recommendBookViewHolder.readerCountView.setText("28万人在读");
            recommendBookViewHolder.cover.setBackgroundColor(Color.YELLOW);

        }

        @Override
        public int getItemCount() {
            return 6;
        }

        /**
         * Looks up the cover and the three text views once per inflated item, so binds do no view
         * lookups.
         */
        class RecommendBookViewHolder extends RecyclerView.ViewHolder {
            private ImageView cover;
            private TextView nameView;
            private TextView authorView;
            private TextView readerCountView;

            public RecommendBookViewHolder(View itemView) {
                super(itemView);

                cover = itemView.findViewById(R.id.mBookCover);
                nameView = itemView.findViewById(R.id.mBookName);
                authorView = itemView.findViewById(R.id.mBookAuthor);
                readerCountView = itemView.findViewById(R.id.mReaderNum);
            }
        }
    }
}
