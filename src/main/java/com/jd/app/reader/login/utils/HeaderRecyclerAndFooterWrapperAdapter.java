/*
 * Wraps another RecyclerView adapter and adds header rows before its items and footer rows after
 * them. Positions below the header count are headers, the next getInnerItemCount positions map to
 * the inner adapter shifted by the header count, and the rest are footers. Header and footer view
 * types are keys of their sparse arrays, and the inner adapter's types pass through. Grid and
 * staggered layouts are adjusted so headers and footers fill a whole row.
 */
package com.jd.app.reader.login.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view type mapped to a one-entry array: its keyAt(0) is the layout id and the value
     * there is the data given to convert. HeaderSpanSizeLookup reads it through package access.
     */
    SparseArrayCompat<SparseArrayCompat> headerLayouts = new SparseArrayCompat();
    /**
     * Footer view type mapped to a ready-made view that is wrapped as is and never bound.
     */
    SparseArrayCompat<View> footerViews = new SparseArrayCompat();
    protected RecyclerView.Adapter innerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    private int getInnerItemCount() {
        // A null inner adapter counts as zero items, so only headers and footers remain.
        return this.innerAdapter != null ? this.innerAdapter.getItemCount() : 0;
    }

    public int getHeaderCount() {
        return this.headerLayouts.size();
    }

    @Override
    public int getItemCount() {
        return this.getInnerItemCount() + this.getHeaderCount() + this.getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.isHeaderPosition(position)) {
            // SparseArrayCompat keeps keys in ascending order, so headers appear sorted by view
            // type, not by insertion order.
            return this.headerLayouts.keyAt(position);
        } else if (this.isFooterPosition(position)) {
            // With 2 headers and 5 inner items, position 7 gives footer index 7 - 2 - 5 = 0.
            int footerIndex = position - this.getHeaderCount() - this.getInnerItemCount();
            return this.footerViews.keyAt(footerIndex);
        } else {
            // Inner view types pass through unchanged, so they must not equal any header or footer
            // key, because onCreateViewHolder checks those maps first.
            return this.innerAdapter.getItemViewType(position - this.getHeaderCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            // Headers and footers take the full row
            gridManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridManager, spanSizeLookup));
            gridManager.setSpanCount(gridManager.getSpanCount());
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.isHeaderPosition(position)) {
            int layoutId = this.headerLayouts.get(this.getItemViewType(position)).keyAt(0);
            this.convert((ViewHolder) holder, position, layoutId, this.headerLayouts.get(this.getItemViewType(position)).get(layoutId));
        } else if (!this.isFooterPosition(position)) {
            this.innerAdapter.onBindViewHolder(holder, position - this.getHeaderCount());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.headerLayouts.get(viewType) != null) {
            Context context = parent.getContext();
            return ViewHolder.get(context, null, parent, this.headerLayouts.get(viewType).keyAt(0), -1);
        } else if (this.footerViews.get(viewType) != null) {
            return new ViewHolder(parent.getContext(), this.footerViews.get(viewType));
        } else {
            return this.innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.innerAdapter.onViewAttachedToWindow(holder);
        int layoutPosition = holder.getLayoutPosition();
        // Staggered grids have no span lookup, so headers and footers are set to full span as they
        // attach.
        if (this.isHeaderPosition(layoutPosition) || this.isFooterPosition(layoutPosition)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams)layoutParams).setFullSpan(true);
            }
        }

    }

    public int getFooterCount() {
        return this.footerViews.size();
    }

    public boolean isHeaderPosition(int position) {
        return this.getHeaderCount() > position;
    }

    public boolean isFooterPosition(int position) {
        return position >= this.getHeaderCount() + this.getInnerItemCount();
    }

    /**
     * Subclasses fill a header's views from its layout id and stored data.
     */
    protected abstract void convert(ViewHolder holder, int position, int layoutId, Object data);
}
