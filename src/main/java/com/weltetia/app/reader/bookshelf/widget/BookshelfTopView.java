package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolling header area of the shelf; BookShelfNestedScrollFrameLayout treats its nested
 * scrolls as a running total.
 */
public class BookshelfTopView extends NestedScrollView {

    public BookshelfTopView(Context context) {
        super(context);
    }

    public BookshelfTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookshelfTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
