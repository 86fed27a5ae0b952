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

    /** 0: normal; 1: a book is held over the folder. */
    public void setState(int state) {
        this.state = state;
        if (state == 1) {
            backgroundView.setVisibility(View.VISIBLE);
            backgroundView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150L).setListener(null).start();
        } else {
            backgroundView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L)
                    .setListener(new FolderHideAnimListener(this)).start();
        }
    }

    /** Removes a cover with the container's layout transition. */
    public void removeCover(View cover) {
        LayoutTransition transition = folderContainer.getLayoutTransition();
        if (transition == null) {
            folderContainer.removeView(cover);
            return;
        }
        transition.addTransitionListener(new RemoveViewTransitionListener(this, cover));
        cover.setVisibility(View.GONE);
    }

    /** Animates the cover at from to the place of the cover at to, then swaps them. */
    public void swap(int from, int to) {
        View source = folderContainer.getChildAt(from);
        View target = folderContainer.getChildAt(to);
        if (source == null || target == null) {
            return;
        }
        swapSource = from;
        source.animate().translationX(target.getLeft() - source.getLeft())
                .translationY(target.getTop() - source.getTop()).setDuration(200L)
                .setListener(new FolderSwapAnimListener(this, to)).start();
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
