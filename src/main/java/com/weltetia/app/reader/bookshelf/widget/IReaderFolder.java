package com.weltetia.app.reader.bookshelf.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Folder cell: a background that shows while a book is dragged over it (state 1) and a grid of
 * the folder's first covers.
 */
public class IReaderFolder extends FrameLayout {
    View backgroundView;
    IReaderGridLayout folderContainer;
    int state;
    int swapSource = -1;

    public IReaderFolder(Context context) {
        this(context, null);
    }

    public IReaderFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(0x22000000);
        backgroundView.setVisibility(View.GONE);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        folderContainer = new IReaderGridLayout(context);
        folderContainer.setLayoutTransition(new LayoutTransition());
        addView(folderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void finishSwap(int from, int to) {
        View source = folderContainer.getChildAt(from);
        if (source == null || to < 0 || to >= folderContainer.getChildCount()) {
            return;
        }
        source.animate().setListener(null);
        folderContainer.removeViewAt(from);
        folderContainer.addView(source, to);
        post(new ResetViewRunnable(this, source));
        swapSource = -1;
    }
}
