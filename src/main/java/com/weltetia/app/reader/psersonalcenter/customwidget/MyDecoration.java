/*
 * Reserves space after each RecyclerView item and paints the theme's list divider drawable into
 * it. getItemOffsets and onDraw both call ensureDivider first, which loads the drawable once and
 * re-reads the orientation from a LinearLayoutManager on every call. A horizontal list gets a
 * vertical bar to the right of each child, and any other orientation gets a horizontal bar below
 * each child. The offset set for an item and the bar drawn for it use the same intrinsic size, so
 * the bar fills exactly the reserved gap.
 */
package com.weltetia.app.reader.psersonalcenter.customwidget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute set passed to obtainStyledAttributes; ensureDivider reads index 0 as the drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    /**
     * 用于显示divider的布局,排列的方向
     */
    private int orientation;


    /**
     * Draws across the padded width, from the child's bottom plus its bottom margin down by the
     * intrinsic height; e.g. bottom 200, margin 8, height 2 gives top 208 and bottom 210.
     */
    public void drawHorizontalDivider(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            Log.d("wnw",left+" "+top+" "+right+"   "+bottom+" "+i);
        }
    }

    /**
     * Mirror of the horizontal case: starts at the child's right edge plus its right margin and
     * spans the padded height.
     */
    public void drawVerticalDivider(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * The drawable is fetched only while null, and the TypedArray is recycled at once; the
     * orientation is refreshed on every call.
     */
    private void ensureDivider(RecyclerView parent) {
        if (divider == null) {
            final TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        ensureDivider(parent);
        // Only the right or bottom edge is offset, matching where the draw methods place the bar.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        ensureDivider(parent);
        // A horizontal list separates items with vertical bars, so the names cross over here.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVerticalDivider(c, parent, state);
        } else {
            drawHorizontalDivider(c, parent, state);
        }
    }
}
