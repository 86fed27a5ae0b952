/*
 * Uses fragment.autoRefresh as the write button's shown state. A positive dy hides the button only
 * when it is marked shown, and a negative dy shows it only when it is marked hidden. Each change
 * flips the flag, so a run of scroll events in one direction hides or shows the button once.
 */
package com.jd.app.reader.tob.recommend;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据滚动方向显示或隐藏按钮
 */
class ScrollToggleListener extends RecyclerView.OnScrollListener {

    final CommunityFragment fragment;

    ScrollToggleListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // No state-change handling; only the offset in onScrolled matters.
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of 0, such as a purely horizontal scroll, changes nothing.
        if (dy > 0) {
            //向下滚动
            if (fragment.autoRefresh) {
                fragment.hideWriteButton();
                fragment.autoRefresh = !fragment.autoRefresh;
            }
        } else if (dy < 0) {
            //向上滚动
            if (!fragment.autoRefresh) {
                fragment.showWriteButton();
                fragment.autoRefresh = !fragment.autoRefresh;
            }
        }
    }
}
