package com.weltetia.app.reader.res.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. A tap selects that one tag (unless it is disabled) and is
 * then reported to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private OnShowMoreListener onShowMoreListener;
    private final Set<Integer> unableSet = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnShowMoreListener {
        void onShowMore(boolean isShowMore);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnShowMoreListenter(OnShowMoreListener onShowMoreListener) {
        this.onShowMoreListener = onShowMoreListener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (tagAdapter == null) {
            return;
        }
        Set<Integer> selected = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            if (tagView.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(lp);
            }
            tagView.setSelected(selected.contains(i));
            tagView.setEnabled(!unableSet.contains(i));
            tagView.setOnClickListener(new TagClickListener(i));
            addView(tagView);
        }
    }

    private void select(int position) {
        tagAdapter.setChecked(position);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** Disables the tag at position: it shows disabled and ignores taps. */
    public void setUnableView(int position) {
        unableSet.add(position);
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setEnabled(false);
        }
    }

    /** Enables the tag at position again. */
    public void setEnableView(int position) {
        unableSet.remove(position);
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setEnabled(true);
        }
    }

    public void setLimit(int position) {
        setEnableView(position);
    }

    @Override
    public void setMaxLines(int maxline) {
        super.setMaxLines(maxline);
        requestLayout();
        if (onShowMoreListener != null) {
            onShowMoreListener.onShowMore(maxline == Integer.MAX_VALUE);
        }
    }

    private class TagClickListener implements View.OnClickListener {
        private final int position;

        TagClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (unableSet.contains(position)) {
                return;
            }
            select(position);
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
            }
        }
    }
}
