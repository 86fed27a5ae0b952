/*
 * Draws a separator after each visible child of a linear RecyclerView and reserves room for it.
 * The drawable comes from the theme's listDivider attribute and the paint gets the border_line
 * colour. getItemOffsets and onDraw both branch on the orientation fixed by setOrientation.
 */
package com.jd.app.reader.login.campus.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };


    protected Drawable divider;

    /**
     * Offset in pixels reserved after each item; the drawn thickness comes from the drawable's
     * intrinsic height instead.
     */
    private int dividerSize = 1;

    private int orientation;


    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        // Index 0 matches the single entry in ATTRS.
        divider = array.getDrawable(0);
        array.recycle();
        setOrientation(orientation);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.border_line));
    }

    /**
     * Draws the theme drawable to the right of each child, spanning the padded height of the list;
     * its width is taken from the drawable's intrinsic height.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Adding the right margin places the divider just past the child's margin box.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Starts below the child's bottom margin: a child ending at 200 with a bottom margin
            // of 8 gets a strip from 208 down by the drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            // Vertical dividers are painted with the border colour instead of the theme drawable
            canvas.drawRect(left, top, right, bottom, paint);
        }


    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists push the next item down by dividerSize; horizontal ones push it
            // right.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    public void setOrientation(int orientation) {
        // Rejects anything but the two LinearLayoutManager constants, so onDraw's else branch only
        // ever means horizontal.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }
}
