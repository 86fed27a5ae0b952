/*
 * Module view for a vertical book list: binding inflates the list layout into the container once,
 * then gives the RecyclerView a new LinearLayoutManager and a new adapter every time. The adapter
 * always reports six rows, each an inflated book-cover item whose cover is painted yellow.
 * releaseImage and showImage call the base class and then log the module type.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSChildModuleEntity;
import com.weltetia.app.reader.tools.util.LogUtils;

public class BSBookListModuleView extends BSBaseModuleView {
    private TextView titleView;
    private RecyclerView bookList;
    private RecyclerGridViewAdapter mAdapter;

    private Context context;
    private RelativeLayout container;

    /**
     * container must be a RelativeLayout, since the cast fails otherwise.
     */
    public BSBookListModuleView(Context context, View view) {
        super(view);
        this.context = context;
        container = (RelativeLayout) view;
    }

    private void initList() {
        // Inflates only into an empty container, so rebinding reuses the same title and list views
        // instead of adding a second layout.
        if (container.getChildCount() <= 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.bookstore_channel_module_booklist, null);
            container.addView(itemView);
            titleView = itemView.findViewById(R.id.mTitleName);
            bookList = itemView.findViewById(R.id.mBookList);
        }
        // Replacing the layout manager and adapter on each bind means rows are recreated rather
        // than carried over between binds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        bookList.setLayoutManager(layoutManager);
        mAdapter = new RecyclerGridViewAdapter();
        bookList.setAdapter(mAdapter);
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
        initList();
    }

    public class RecyclerGridViewAdapter extends RecyclerView.Adapter<BSBookListModuleView.RecyclerGridViewAdapter.BookCoverViewHolder> {
        /**
         * Caches the cover lookup so binding does not search the item view again.
         */
        class BookCoverViewHolder extends RecyclerView.ViewHolder {
            private ImageView cover;

            public BookCoverViewHolder(View itemView) {
                super(itemView);

                cover = itemView.findViewById(R.id.mBookCover);
            }
        }

        @Override
        public void onBindViewHolder(BookCoverViewHolder holder, int position) {
            holder.cover.setBackgroundColor(Color.YELLOW);
        }

        @Override
        public BookCoverViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Inflating with a null root means the item layout's own root layout params are not
            // applied by the inflater.
            View itemView = LayoutInflater.from(context).inflate(R.layout.bookstore_channel_module_booklist_item, null);
            return new BookCoverViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at six, whatever module was bound.
            return 6;
        }
    }

    /**
     * Sets only the bottom inset, putting spacing pixels under every item.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
        }
    }
}
