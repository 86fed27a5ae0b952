/*
 * RecyclerView holder that can also inflate item layouts and caches child lookups by id. get
 * inflates a new layout when no convert view is given and tags that view with its holder;
 * otherwise it reuses the holder stored in the view's tag. getView finds each child once and
 * serves later calls from the sparse array, and setText builds on it, returning the holder for
 * chaining.
 */
package com.jd.app.reader.login.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View itemView;
    private int layoutId;
    private int mPosition;
    private SparseArray<View> views;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.mPosition = position;
        this.views = new SparseArray();
        this.itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, convertView, parent, position);
            holder.layoutId = layoutId;
        } else {
            // Only views built through the four-argument constructor carry this tag; the
            // two-argument constructor does not set it.
            holder = (ViewHolder)convertView.getTag();
            holder.mPosition = position;
        }

        return holder;
    }

    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            // A missing id caches null, which get treats as absent, so the lookup runs again next
            // time.
            this.views.put(viewId, view);
        }

        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = this.getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.views = new SparseArray();
    }
}
