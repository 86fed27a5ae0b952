package com.weltetia.app.reader.res.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list with one row layout. Rows are recycled through a ViewHolder2 kept as the
 * row's tag; a subclass fills a row by overriding one of the bind hooks.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected int layoutId;
    protected List<T> dataList;
    /** The same list as dataList. */
    protected List<T> data;
    protected boolean nightMode;

    public SimpleListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public SimpleListAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataList = new ArrayList<>();
        if (list != null) {
            this.dataList.addAll(list);
        }
        this.data = dataList;
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void replaceData(List<T> list) {
        setData(list);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        T item = getItem(position);
        bindView((ViewHolder) holder, position, item);
        bindView(holder, position, item);
        bindItem((ViewHolder) holder, position, item);
        bindItem(holder, position, item);
        convert(holder, position, item);
        onBindItem(holder, position, item);
        return convertView;
    }

    public void bindView(ViewHolder holder, int position, T item) {
    }

    public void bindView(ViewHolder2 holder, int position, T item) {
    }

    public void bindItem(ViewHolder holder, int position, T item) {
    }

    public void bindItem(ViewHolder2 holder, int position, T item) {
    }

    public void convert(ViewHolder2 holder, int position, T item) {
    }

    public void onBindItem(ViewHolder2 holder, int position, T item) {
    }

    /** A row and its looked-up child views. */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public View getConvertView() {
            return itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }

    public static class ViewHolder2 extends ViewHolder {

        public ViewHolder2(View itemView) {
            super(itemView);
        }

        public View findView(int id) {
            return getView(id);
        }
    }
}
