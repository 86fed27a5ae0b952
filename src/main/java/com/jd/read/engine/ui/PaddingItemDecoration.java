/*
 * RecyclerView decoration that draws the theme's list divider after each item and reserves room
 * for it. In vertical mode it also adds extra space at the first and last adapter positions.
 * getItemOffsets sets the space around each item. onDraw paints the divider into the last pixels
 * of each child's decorated bounds, so both depend on the same divider drawable. When no divider
 * is available, it reserves no space and draws nothing.
 */
package com.jd.read.engine.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute read in the constructor to get the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;
    private Drawable divider;
    private int orientation;
    /**
     * Reused for every child during drawing so no Rect is allocated per item.
     */
    private final Rect bounds = new Rect();

    /**
     * Extra space in pixels for the first and last items; positive and non-positive values take
     * different paths in getItemOffsets.
     */
    private int headerPadding;
    private int footerPadding;

    /**
     * Always vertical; the paddings only affect vertical offsets.
     */
    public PaddingItemDecoration(Context context, int headerPadding, int footerPadding) {
        this(context, VERTICAL);
        this.headerPadding = headerPadding;
        this.footerPadding = footerPadding;
    }

    public PaddingItemDecoration(Context context, int orientation) {
        // TypedArray is recycled right after reading so it can be reused.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        // A missing divider is only logged; onDraw and getItemOffsets then reserve and draw
        // nothing.
        if (this.divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        a.recycle();
        this.setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only 0 (horizontal) and 1 (vertical) are accepted; anything else throws.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        } else {
            this.orientation = orientation;
        }
    }

    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        } else {
            this.divider = drawable;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Needs a layout manager because drawHorizontal asks it for child bounds.
        if (parent.getLayoutManager() != null && this.divider != null) {
            if (this.orientation == VERTICAL) {
                this.drawVertical(c, parent);
            } else {
                this.drawHorizontal(c, parent);
            }

        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save/restore keeps the clipRect below from leaking into later drawing on the same
        // canvas.
        canvas.save();
        int left;
        int right;
        // With clipToPadding, the divider spans only the padded interior and is clipped to it;
        // otherwise it spans the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, this.bounds);
            // Adding the rounded translationY lets the divider follow items that are being
            // animated.
            int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
            // The divider fills the bottom intrinsic-height pixels of the item's bounds, inside
            // the space getItemOffsets added below the item.
            int top = bottom - this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int top;
        int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            // Same as drawVertical, rotated: the divider fills the rightmost intrinsic-width
            // pixels of each child's bounds.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
            int right = this.bounds.right + Math.round(child.getTranslationX());
            int left = right - this.divider.getIntrinsicWidth();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No divider means no offsets at all, including no header or footer padding.
        if (this.divider == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (this.orientation == VERTICAL) {

                // Header and footer are chosen by adapter position, so only the first and last
                // adapter items are special.
                int pos = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                int currentPos = parent.getChildLayoutPosition(view);
                Log.e("recycleview", pos + "," + currentPos + "," + itemCount);
                if (pos == 0) { // 第一个item
                    if (headerPadding > 0) {
                        // With divider height 2 and headerPadding 24, the first item gets 24 px
                        // above and 2 px below.
                        outRect.set(0, headerPadding, 0, divider.getIntrinsicHeight());
                    } else {
                        Log.e("recycleview", "=======");
                        // Reached when headerPadding is 0 or negative; for -6 and divider 2, the
                        // bottom gap is 2 - (-6) = 8 px.
                        outRect.set(0, 0, 0, divider.getIntrinsicHeight() - headerPadding);
                    }
                } else if (pos == itemCount - 1) { // 最后一个item
                    if (footerPadding > 0) {
                        Log.e("recycleview", "=======" + footerPadding);

                        // A positive footerPadding is placed above the last item, not below it,
                        // with the divider height below.
                        outRect.set(0, footerPadding, 0, divider.getIntrinsicHeight());
                    } else {
                        // Same arithmetic as the header case: footerPadding 0 gives just the
                        // divider height below.
                        outRect.set(0, 0, 0, divider.getIntrinsicHeight() - footerPadding);

                    }
                } else { // 中间的item
                    outRect.set(0, 0, 0, divider.getIntrinsicHeight());
                }
            } else {
                // Horizontal lists only reserve the divider width on the right of each item;
                // paddings are not used.
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            }

        }
    }
}
