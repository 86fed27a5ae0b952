// Stand-in for indexlib (not served): list decoration drawing a letter title above each index group, the current one pinned on top.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.helper.IndexTags;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List datas;
    private int headerViewCount;
    private final int titleHeight;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int paddingLeft;

    public SuspensionDecoration(Context context, List datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        paddingLeft = (int) (15 * density);
        backgroundPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Number of header rows before the data. */
    public SuspensionDecoration c(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    /** Title background colour. */
    public SuspensionDecoration a(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    /** Title text colour. */
    public SuspensionDecoration b(int color) {
        textPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setData(List datas) {
        this.datas = datas;
        return this;
    }

    private String tagAt(int dataPosition) {
        if (datas == null || dataPosition < 0 || dataPosition >= datas.size()) {
            return null;
        }
        return IndexTags.tagOf(datas.get(dataPosition));
    }

    private boolean startsGroup(int dataPosition) {
        String tag = tagAt(dataPosition);
        return tag != null && (dataPosition == 0 || !tag.equals(tagAt(dataPosition - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerViewCount;
        if (startsGroup(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - headerViewCount;
            if (startsGroup(position)) {
                drawTitle(c, parent, child.getTop() - titleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0)) - headerViewCount;
        String tag = tagAt(position);
        if (tag != null) {
            drawTitle(c, parent, parent.getPaddingTop(), tag);
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, backgroundPaint);
        float baseline = top + titleHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        c.drawText(tag, parent.getPaddingLeft() + paddingLeft, baseline, textPaint);
    }
}
