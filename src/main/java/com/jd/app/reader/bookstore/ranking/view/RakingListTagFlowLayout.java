/*
 * Frame layout that wraps a tag flow layout with a show-more check box and its surrounding layout,
 * so the tags can be folded or expanded. Both constructors inflate the child views and then bind
 * listeners, so the three view fields are set before any listener can run. The expansion state
 * lives in the inner layout's max-lines value, where Integer.MAX_VALUE means expanded. Listener
 * objects in the same package read the view fields directly, and the showMoreMark flag decides
 * whether overflow may reveal the more mark.
 */
package com.jd.app.reader.bookstore.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.flowlayout.TagAdapter;
import com.weltetia.app.reader.res.views.flowlayout.TagFlowLayout;

public class RakingListTagFlowLayout extends FrameLayout {

    /**
     * These fields are package-visible so the helper listeners can reach the views.
     */
    TagFlowLayout tagFlowLayout;
    CheckBox showMoreCheckBox;
    RelativeLayout showMoreLayout;

    private boolean showMoreMark;
    private OnMoreClickListener moreClickListener;

    public RakingListTagFlowLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns true only when max lines is Integer.MAX_VALUE, which means expanded; returns false
     * when the inner layout is missing.
     */
    public boolean getCurrentStatus() {
        if (tagFlowLayout != null) {
            return tagFlowLayout.getMaxLines() == Integer.MAX_VALUE;
        }
        return false;
    }

    public OnMoreClickListener getOnMoreClickListener() {
        return moreClickListener;
    }

    public boolean getShowMoreMark() {
        return showMoreMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagFlowLayout != null) {
            tagFlowLayout.setAdapter(adapter);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to both the more layout
     * and the check box.
     */
    public void setMoreMarkVisible(int visible) {
        if (showMoreLayout!=null)showMoreLayout.setVisibility(visible);
        if (showMoreCheckBox!=null)showMoreCheckBox.setVisibility(visible);
    }

    public void setOnMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener listener) {
        if (tagFlowLayout != null) {
            tagFlowLayout.setOnTagClickListener(listener);
        }
    }

    public void setShowMoreMark(boolean showMoreMark) {
        this.showMoreMark = showMoreMark;
    }

    public void setUnableView(int position) {
        if (tagFlowLayout != null) {
            tagFlowLayout.setUnableView(position);
        }
    }

    /**
     * Inflation must come before bindListeners, which uses the views without null checks.
     */
    private void init(Context context) {
        inflateViews(context);
        bindListeners();
    }

    private void inflateViews(Context context) {
        // The layout is inflated into this frame, so the findViewById calls below search its
        // children.
        inflate(context, R.layout.ranking_list_tag_flow_layot, this);
        tagFlowLayout = findViewById(R.id.tagFlowLayout);
        showMoreCheckBox = findViewById(R.id.showMoreTag);
        showMoreLayout=(RelativeLayout)findViewById(R.id.showMoreTagLayout);
    }

    public RakingListTagFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Tapping the layout toggles the check box; a check-box change sets max lines; the inner
     * layout's show-more callback sets the check box; the has-more callback shows or hides the
     * mark.
     */
    private void bindListeners() {

        showMoreLayout.setOnClickListener(new ShowMoreClickListener(this));
        showMoreCheckBox.setOnCheckedChangeListener(new ShowMoreCheckedListener(this));


        tagFlowLayout.setOnShowMoreListenter(new ShowMoreStateListener(this));

        tagFlowLayout.setHasMoreListener(new HasMoreMarkListener(this));

        tagFlowLayout.setUnfoldStatusChangeListener(new UnfoldListener(this));

    }

    /**
     * Sets max lines directly, without posting a relayout or notifying the more-click listener as
     * the check-box path does.
     */
    private void expandTags() {
        if (tagFlowLayout!=null){
            tagFlowLayout.setMaxLines(Integer.MAX_VALUE);
        }
    }
    /**
     * The flag is stored first. With both arguments true the box is checked, which runs
     * ShowMoreCheckedListener if the box was unchecked. With isShow true alone the tags are
     * expanded without checking the box. With isShow false only the flag changes.
     */
    public void setMoreMarkState(boolean showMoreMark, boolean isShow){
        this.setShowMoreMark(showMoreMark);
        if (showMoreMark&&isShow){
            showMoreCheckBox.setChecked(true);
        }
        if (isShow){
            expandTags();
        }
    }
    /**
     * Receives the new expanded state whenever the check box changes.
     */
    public interface OnMoreClickListener {
        void onMoreClick(boolean isExpand);
    }

}
