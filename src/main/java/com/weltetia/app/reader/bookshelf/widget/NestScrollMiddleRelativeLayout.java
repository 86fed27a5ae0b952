package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Middle (content) child of BookShelfNestedScrollFrameLayout, moved up and down by it. It can
 * scroll vertically when its first child can.
 */
public class NestScrollMiddleRelativeLayout extends RelativeLayout {

    public NestScrollMiddleRelativeLayout(Context context) {
        super(context);
    }

    public NestScrollMiddleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScrollMiddleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (getChildCount() > 0 && getChildAt(0).canScrollVertically(direction)) {
            return true;
        }
        return super.canScrollVertically(direction);
    }
}
