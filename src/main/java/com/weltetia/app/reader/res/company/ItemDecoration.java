/*
 * Draws a divider under each list row: getItemOffsets reserves dividerHeight pixels below every
 * item, and onDraw paints a full-width rectangle into that gap, inset by the parent's horizontal
 * padding.
 */
package com.weltetia.app.reader.res.company;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.res.R;

public class ItemDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    /**
     * Replaced in the constructor by the R.dimen.line dimension, truncated to whole pixels.
     */
    private int dividerHeight = 1;

    public ItemDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.argb(255, 238, 236, 232));
        dividerPaint.setAntiAlias(true);
        dividerHeight = (int) context.getResources().getDimension(R.dimen.line);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved under the last item too, even though no divider is painted there.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Only attached children count: with 5 visible rows the loop draws 4 dividers, each
        // starting at a child's bottom edge.
        int childCount = parent.getChildCount();
        Rect rect = new Rect();
        rect.left = parent.getPaddingLeft();
        rect.right = parent.getWidth() - parent.getPaddingRight();

        // 最后一项下方不绘制分割线
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            rect.top = view.getBottom();
            rect.bottom = rect.top + dividerHeight;
            c.drawRect(rect, dividerPaint);
        }
    }
}
