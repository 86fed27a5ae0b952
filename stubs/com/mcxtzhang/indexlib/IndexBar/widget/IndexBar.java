// Stand-in for indexlib (not served): the A-Z side bar; touching a letter scrolls the list to its first item.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.helper.IndexTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBar extends View {
    private static final String[] ALL = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final List<String> indexes = new ArrayList<>();
    private List sourceDatas;
    private boolean needRealIndex;
    private boolean sourceDatasAlreadySorted;
    private int headerViewCount;
    private LinearLayoutManager layoutManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        Collections.addAll(indexes, ALL);
    }

    /** Whether the data is already in index order (else it is sorted by letter). */
    public IndexBar a(boolean alreadySorted) {
        this.sourceDatasAlreadySorted = alreadySorted;
        return this;
    }

    public IndexBar a(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** true: show only the letters present in the data. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    @SuppressWarnings("unchecked")
    public IndexBar setSourceDatas(List sourceDatas) {
        this.sourceDatas = sourceDatas;
        if (sourceDatas != null && !sourceDatasAlreadySorted) {
            Collections.sort(sourceDatas, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    String t1 = IndexTags.tagOf(o1);
                    String t2 = IndexTags.tagOf(o2);
                    if (t1.equals("#") != t2.equals("#")) {
                        return t1.equals("#") ? 1 : -1;
                    }
                    return t1.compareTo(t2);
                }
            });
        }
        indexes.clear();
        if (needRealIndex && sourceDatas != null) {
            for (Object item : sourceDatas) {
                String tag = IndexTags.tagOf(item);
                if (!indexes.contains(tag)) {
                    indexes.add(tag);
                }
            }
        } else {
            Collections.addAll(indexes, ALL);
        }
        requestLayout();
        return this;
    }

    public List getSourceDatas() {
        return sourceDatas;
    }

    private float itemHeight() {
        return indexes.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        for (int i = 0; i < indexes.size(); i++) {
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                if (itemHeight > 0) {
                    int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                    if (index >= 0 && index < indexes.size()) {
                        scrollTo(indexes.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollTo(String tag) {
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(IndexTags.tagOf(sourceDatas.get(i)))) {
                layoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }
}
