/*
 * Click handler for a channel in the selected area of the editor grid: it moves the tapped channel
 * to the unselected area and, when the last unselected view is laid out, works out the pixel spot
 * just after it and animates the tapped view there. The tapped view is looked up before
 * moveToUnselected runs, and startItemAnimation runs after the move.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ChannelItemClickListener implements View.OnClickListener {
    final ChannelEditorAdapter adapter;
    final ChannelEditorAdapter.SelectedChannelViewHolder holder;
    final ViewGroup parent;

    ChannelItemClickListener(ChannelEditorAdapter adapter, ChannelEditorAdapter.SelectedChannelViewHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Drops the tap whenever itemHelper.canClick() says no, before any list or view is
        // touched.
        if (!adapter.itemHelper.canClick()) {
            return;
        }
        int position = holder.getAdapterPosition();
        // A tap on adapter position 2 never moves anything, so the channel there stays in the
        // selected area.
        if (position == 2) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) parent;
        int targetPosition = adapter.selectedChannels.size()
                + 3  // 1个系统标题Item和1个手动标题Item和1个可索引标题
                + adapter.unselectedChannels.size() // 未被选中的Item数量；
                - 1;
        View targetHolderView = recyclerView.getLayoutManager().findViewByPosition(targetPosition);
        View targetItemView = recyclerView.getLayoutManager().findViewByPosition(position);

        // Animates only when the last unselected view is a current child of the RecyclerView;
        // otherwise the channel is just moved.
        if (recyclerView.indexOfChild(targetHolderView) >= 0) {
            int dx = 0;
            int dy = 0;
            int lastItemWidth = 0;
            int lastItemHeight = 0;
            int lastItemTop = 0;

            int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            // Reduces to unselected.size() % spanCount, and zero means the channel opens a new
            // row: spanCount 4, 5 selected and 8 unselected give targetPosition 15, and 15-5-2 =
            // 8, 8 % 4 = 0.
            if ((targetPosition - adapter.selectedChannels.size() - 2) % spanCount == 0) {
                View lastView = recyclerView.getLayoutManager().findViewByPosition(adapter.unselectedChannels.size() == 0 ? targetPosition : targetPosition - 3);
                dx = lastView.getLeft();
                lastItemTop = lastView.getTop();
                lastItemHeight = lastView.getHeight();

                dy = lastItemTop + lastItemHeight;
                if (adapter.unselectedChannels != null && adapter.unselectedChannels.size() > 0) {
                    dy += adapter.horizontalSpacing;
                }
            } else {
                // Otherwise it lands in the next column, at the last unselected view's right edge
                // plus verticalSpacing and at the same top.
                dx = targetHolderView.getLeft() + adapter.verticalSpacing;
                dy = targetHolderView.getTop();
                lastItemWidth = targetHolderView.getWidth();
                dx += lastItemWidth;
            }

            // holderView跟随itemView
            adapter.moveToUnselected(holder);
            adapter.startItemAnimation(recyclerView, targetItemView, dx, dy);
        } else {
            adapter.moveToUnselected(holder);
        }
    }
}
