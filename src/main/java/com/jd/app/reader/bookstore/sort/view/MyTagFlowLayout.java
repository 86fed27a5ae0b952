/*
 * Composite view that inflates a tag flow layout, a show-more checkbox and the row holding that
 * checkbox, then wires listener objects between them. The flow layout reports through these
 * listeners whether it has more tags than fit and whether more are shown. The listeners in turn
 * set the checkbox's checked state and visibility, and visibility also depends on showMoreMark. An
 * unlimited max-line count is read as the expanded state. setAdapter, setLimit, setUnableView and
 * setOnTagClickListener only forward to the flow layout and do nothing when it is null.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;

public class MyTagFlowLayout extends ConstraintLayout {

    public MyTagFlowLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MyTagFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflation must come first, because bindListeners dereferences the three child fields that
     * inflateViews fills.
     */
    private void init(Context context) {
        inflateViews(context);
        bindListeners();
    }

    private void inflateViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mytagflowlayot, this);
        flowLayout = findViewById(R.id.tagFlowLayout);
        showMoreCheckBox = findViewById(R.id.showMoreTag);
        showMoreLayout = findViewById(R.id.showMoreTagLayout);
    }

    private void bindListeners() {
        showMoreLayout.setOnClickListener(new CheckToggleClickListener(this));
        showMoreCheckBox.setOnCheckedChangeListener(new ShowMoreCheckedChangeListener(this));
        flowLayout.setOnShowMoreListenter(new ShowMoreCheckListener(this));
        flowLayout.setHasMoreListener(new ShowMoreStateListener(this));
        flowLayout.setUnfoldStatusChangeListener(new UnfoldStatusListener(this));
    }

    /**
     * Lifting the line cap to Integer.MAX_VALUE is what getCurrentStatus later reads as expanded.
     */
    private void expandLines() {
        if (flowLayout != null) {
            flowLayout.setMaxLines(Integer.MAX_VALUE);
        }
    }

    RelativeLayout showMoreLayout;
    CheckBox showMoreCheckBox;
    TagFlowLayout flowLayout;
    /**
     * Decides whether ShowMoreStateListener may show the show-more row when the flow layout
     * reports more tags. It is set by updateShowMore.
     */
    private boolean showMoreMark;

    private OnMoreClickListener onMoreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public OnMoreClickListener getOnMoreClickListener() {
        return onMoreClickListener;
    }

    public interface OnMoreClickListener {
        public void onMoreClick(boolean isMoreOpen);
    }

    public void setAdapter(TagAdapter adapter) {
        if (flowLayout != null) {
            flowLayout.setAdapter(adapter);
        }
    }

    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener onTagClickListener) {
        if (flowLayout != null) {
            flowLayout.setOnTagClickListener(onTagClickListener);
        }
    }

    public void setLimit(int limitLines) {
        if (flowLayout != null) {
            flowLayout.setLimit(limitLines);
        }
    }

    public boolean getShowMoreMark() {
        return showMoreMark;
    }

    public void setShowMoreMark(boolean showMoreMark) {
        this.showMoreMark = showMoreMark;
    }

    /**
     * Returns true only when the flow layout exists and has no line cap, that is, max lines equals
     * Integer.MAX_VALUE.
     */
    public boolean getCurrentStatus() {
        if (flowLayout != null && flowLayout.getMaxLines() == Integer.MAX_VALUE) {
            return true;
        } else {
            return false;
        }
    }

    public void setUnableView(int index) {
        if (flowLayout != null) {
            flowLayout.setUnableView(index);
        }
    }

    /**
     * Example: with hasMore false and checked true, the lines still expand but the checkbox stays
     * as it was. With checked false, a checkbox that is already checked is never unchecked.
     */
    public void updateShowMore(boolean hasMore, boolean checked) {
        setShowMoreMark(hasMore);
        if (hasMore) {
            if (checked) {
                showMoreCheckBox.setChecked(true);
            }
        }
        if (checked) {
            this.expandLines();
        }
    }
}
