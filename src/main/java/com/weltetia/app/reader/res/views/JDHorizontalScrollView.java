package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll position changes.
 */
public class JDHorizontalScrollView extends HorizontalScrollView {
    private OnScrollChangedListener scrollViewListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public JDHorizontalScrollView(Context context) {
        super(context);
    }

    public JDHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
