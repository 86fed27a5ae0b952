/*
 * A RecyclerView item decoration for linear lists that reserves space after each item and paints a
 * divider drawable there: below items in vertical mode and to their right in horizontal mode. The
 * orientation, set at construction or through setOrientation, decides both the offset that
 * getItemOffsets gives and which draw method onDraw calls.
 */
package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.res.R;

public class MyDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private int itemMargin;

    private Context context;

    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private int orientation;

    public MyDecoration(Context context, int orientation) {
        this.context = context;
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        setOrientation(orientation);
        // Left inset in pixels, applied only to vertical dividers.
        itemMargin = context.getResources().getDimensionPixelSize(R.dimen.default_margin20dp);
        divider = context.getResources().getDrawable(R.drawable.custom_divider_bg);
    }

    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Vertical dividers start itemMargin past the left padding and run to the right padding,
        // so they appear indented on the left only.
        final int left = itemMargin + parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // One less than the child count, so no divider is drawn under the last attached child:
        // with 5 children the dividers go under the first 4, and with 0 children the loop does not
        // run.
        final int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Drawn just below the child's bottom margin, inside the gap that getItemOffsets
            // reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // Horizontal mode draws a divider after every child, including the last one.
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

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last included, gets room on its right or bottom equal to the divider's
        // intrinsic size.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent, state);
        } else {
            drawVertical(c, parent, state);
        }
    }

    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected with an
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
