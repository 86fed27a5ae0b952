package com.weltetia.app.reader.bookdetail;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decorations of the detail page lists.
 */
public class ItemDecoration {

    /**
     * Even spacing for a grid: horizontal spacing between columns, vertical spacing between rows;
     * includeEdge also pads the outer edges.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int horizontalSpacing;
        private final int verticalSpacing;
        private final boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
                outRect.right = (column + 1) * horizontalSpacing / spanCount;
                if (position < spanCount) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                outRect.left = column * horizontalSpacing / spanCount;
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }

    /**
     * A 1px line under each of the first itemCount rows (not under the last one when skipLast),
     * inset by left and right.
     */
    public static class SeparatorItemDecoration extends RecyclerView.ItemDecoration {
        private final int itemCount;
        private final boolean skipLast;
        private final int left;
        private final int right;
        private final Paint paint = new Paint();

        public SeparatorItemDecoration(int itemCount, boolean skipLast, int left, int right) {
            this.itemCount = itemCount;
            this.skipLast = skipLast;
            this.left = left;
            this.right = right;
            paint.setColor(0xffeeece8);
        }

        private boolean hasLine(int position) {
            return position != RecyclerView.NO_POSITION && position < itemCount
                    && !(skipLast && position == itemCount - 1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, hasLine(parent.getChildAdapterPosition(view)) ? 1 : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (hasLine(parent.getChildAdapterPosition(child))) {
                    c.drawRect(parent.getPaddingLeft() + left, child.getBottom(),
                            parent.getWidth() - parent.getPaddingRight() - right, child.getBottom() + 1, paint);
                }
            }
        }
    }
}
