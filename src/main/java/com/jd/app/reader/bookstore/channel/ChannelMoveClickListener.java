/*
 * Click handler for a channel in the unselected area: it appends the tapped channel to the
 * selected area and, when the current last selected view is laid out, computes the pixel spot of
 * the new tail and animates the tapped view there. Selected channels start at adapter position 2,
 * and the grid's scroll state adjusts the vertical offset when the list is at its end.
 */
package com.jd.app.reader.bookstore.channel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ChannelMoveClickListener implements View.OnClickListener {
    final ChannelEditorAdapter adapter;
    final ViewGroup parent;
    final ChannelEditorAdapter.UnselectedChannelViewHolder target;

    ChannelMoveClickListener(ChannelEditorAdapter adapter, ViewGroup parent, ChannelEditorAdapter.UnselectedChannelViewHolder target) {
        this.adapter = adapter;
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.itemHelper.canClick()) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) parent;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int position = target.getAdapterPosition();
        View targetItemView = layoutManager.findViewByPosition(position);
        // The last selected channel sits at size()-1+2; its view gives the starting left and top.
        View selectedLastHolderView = layoutManager.findViewByPosition(adapter.selectedChannels.size() - 1 + 2);
        if (recyclerView.indexOfChild(selectedLastHolderView) >= 0) {
            int dx = selectedLastHolderView.getLeft();
            int dy = selectedLastHolderView.getTop();
            int targetPosition = adapter.selectedChannels.size() - 1 + 3; // 插入到队尾
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // Column of the new tail, counted from position 2: with spanCount 4 and 6 selected,
            // targetPosition is 8 and column 6 % 4 = 2, beside the last one; with 8 selected the
            // column is 0, a new row.
            int column = (targetPosition - 2) % spanCount;
            if (column == 0) { //当换行时
                // For a new row the view now at targetPosition gives left and top, with
                // horizontalSpacing added to the top.
                View view = layoutManager.findViewByPosition(targetPosition);
                dx = view.getLeft();
                dy = view.getTop();
                dy += adapter.horizontalSpacing;
            } else { // 正常横向移动
                dx += selectedLastHolderView.getWidth();
                dx += adapter.verticalSpacing;
                int lastCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                // The vertical correction below applies only when the last adapter item is
                // visible, that is, the list is scrolled to its end.
                if (lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) { //当滑到底部的时候
                    // Tests whether the last item falls in the first column when counting from
                    // selected.size()+3.
                    if ((adapter.getItemCount() - 1 - adapter.selectedChannels.size() - 3) % spanCount == 0) { // 最后一个是否在第一个位置
                        int firstCVIP = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // When item 0 is visible but not completely, dy loses child 0's top and
                        // the top padding; when item 0 is out of view, dy gains one selected row's
                        // height.
                        if (firstCVIP == 0) {
                            int firstCVIPMarginTop = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                            if (firstCVIPMarginTop != 0) {
                                dy -= recyclerView.getChildAt(0).getTop();
                                dy -= recyclerView.getPaddingTop();
                            }
                        } else {
                            dy += selectedLastHolderView.getHeight();
                        }
                    }
                } else {
                    System.out.println("current--No");
                }
            }
            if (position == ((GridLayoutManager) layoutManager).findLastVisibleItemPosition()
                    && (position - adapter.selectedChannels.size() - 3) % spanCount != 0
                    && column != 0) {
                adapter.addToSelected(target);
            } else {
                adapter.addToSelected(target);
            }

            // itemView跟随holderView
            adapter.startItemAnimation(recyclerView, targetItemView, dx, dy);
        } else {
            // Without a laid-out last selected view, moveToSelected runs and no animation is
            // started.
            adapter.moveToSelected(target);
        }
    }
}
