/*
 * Base adapter for RecyclerView lists that use one layout: subclasses supply bindItem, while the
 * adapter keeps its own copy of the items, inflates the same layoutId for every view type and
 * gives each holder the shared click listener. When RecyclerView delivers payloads, the bind goes
 * to onBindPartial; otherwise it goes to a full bindItem. The nested holder caches child views by
 * id, so repeated binds avoid findViewById.
 */
package com.weltetia.app.reader.res.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器
 */
public abstract class JdBaseRecyclerAdapter<T> extends RecyclerView.Adapter<JdBaseRecyclerAdapter.JdRecyclerViewHolder> {
    /**
     * The adapter owns this list: setData copies into it rather than keeping the caller's list, so
     * later changes to that list are not seen here.
     */
    protected List<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;
    protected int layoutId;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public JdBaseRecyclerAdapter(Context context, @LayoutRes int layoutId, OnItemClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.clickListener = clickListener;
    }


    /**
     * Passing null just empties the adapter; either way the whole list is redrawn through
     * notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for any index outside 0..size-1, such as -1 from a holder
     * that has no adapter position.
     */
    public T getItem(int position) {
        return (position > -1 && position < items.size()) ? items.get(position) : null;
    }

    /**
     * Returns the live list, so callers that change it must call a notify method themselves.
     */
    public List<T> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public JdRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(layoutId, parent, false);
        return new JdRecyclerViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(JdRecyclerViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload list means a partial change; subclasses that do not override
        // onBindPartial show no update for it.
        if (CollectionUtils.isEmptyCollection(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            onBindPartial(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull JdRecyclerViewHolder holder, int position) {
        bindItem(holder, position, items.get(position));
    }

    protected void onBindPartial(JdRecyclerViewHolder holder, int position) {
    }


    public abstract void bindItem(JdRecyclerViewHolder holder, int position, T itemData);


    public static class JdRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private OnItemClickListener listener;
        private SparseArray<View> views;

        public JdRecyclerViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            views = new SparseArray<>();
            if (listener != null) {
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }
        }

        /**
         * The element type comes from the caller's assignment and the cast is unchecked, so a
         * wrong type fails at the call site. A missing id caches null and is searched again on the
         * next call.
         */
        public <E extends View> E getView(int viewId) {
            View v = views.get(viewId);
            if (v == null) {
                v = itemView.findViewById(viewId);
                views.put(viewId, v);
            }
            return (E) v;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(itemView, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click is reported after it.
            if (listener != null) {
                listener.onItemLongClick(itemView, getAdapterPosition());
                return true;
            }
            return false;
        }
    }
}
