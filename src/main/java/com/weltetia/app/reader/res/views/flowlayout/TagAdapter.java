package com.weltetia.app.reader.res.views.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and keeps which positions are selected.
 */
public abstract class TagAdapter<T> {
    private List<T> tagDatas;
    private final Set<Integer> checkedPosList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        this.tagDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /** Replaces the selected positions and refreshes the layout. */
    public void setSelectedList(int... poses) {
        checkedPosList.clear();
        if (poses != null) {
            for (int pos : poses) {
                checkedPosList.add(pos);
            }
        }
        notifyDataChanged();
    }

    public void setSelected(int... poses) {
        setSelectedList(poses);
    }

    public Set<Integer> getPreCheckedList() {
        return checkedPosList;
    }

    void setChecked(int position) {
        checkedPosList.clear();
        checkedPosList.add(position);
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
