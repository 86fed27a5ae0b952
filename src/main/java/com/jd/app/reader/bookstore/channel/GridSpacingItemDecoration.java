package com.jd.app.reader.bookstore.channel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid: horizontal spacing between columns, vertical spacing between rows.
 * Grouped, the channel items are two groups (selected from selectedOffset, unselected from
 * unselectedOffset after the selected ones) and each group starts its own rows; the rows in
 * between (headers and titles) get no spacing.
 */
class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;
    private boolean grouped;
    private int selectedOffset;
    private int selectedCount;
    private int unselectedOffset;
    private int unselectedCount;

    GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public void setSelectedOffset(int selectedOffset) {
        this.selectedOffset = selectedOffset;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setUnselectedOffset(int unselectedOffset) {
        this.unselectedOffset = unselectedOffset;
    }

    public void setUnselectedCount(int unselectedCount) {
        this.unselectedCount = unselectedCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int index = position;
        if (grouped) {
            int unselectedStart = selectedOffset + selectedCount + unselectedOffset;
            if (position >= selectedOffset && position < selectedOffset + selectedCount) {
                index = position - selectedOffset;
            } else if (position >= unselectedStart && position < unselectedStart + unselectedCount) {
                index = position - unselectedStart;
            } else {
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        int column = index % spanCount;
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            if (index < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (index >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
