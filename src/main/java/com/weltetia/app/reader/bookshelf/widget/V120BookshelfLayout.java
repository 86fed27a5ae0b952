/*
 * FrameLayout that stacks a sign-in header above a content view and collapses the header as nested
 * content scrolls. onMeasure caches the header, its background and the content, and measures the
 * content to the parent height minus the collapsed header height. onLayout then places the content
 * just below the header's current bottom. During nested pre-scroll, the header height is clamped
 * between 50dp and 98dp, the header consumes the scroll it absorbs, and its background alpha fades
 * with its height. Nested scrolling starts only after onMeasure has found the header.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;

import com.weltetia.app.reader.bookshelf.R;

public class V120BookshelfLayout extends FrameLayout implements NestedScrollingParent2 {
    private View signInLayout;
    private View backgroundLayout;
    private View contentView;
    private int touchSlop;

    private int maxHeaderHeight;
    private int minHeaderHeight;

    public V120BookshelfLayout(@NonNull Context context) {
        this(context, null);
    }

    public V120BookshelfLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V120BookshelfLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    private void initDimensions() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts dp to pixels with rounding; e.g. density 3 gives 294 and 150.
        maxHeaderHeight = (int) (0.5f + displayMetrics.density * 98);
        minHeaderHeight = (int) (0.5f + displayMetrics.density * 50);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The custom layout and measuring apply only when there are at least two children and the
        // first is the sign-in layout; otherwise plain FrameLayout behaviour stays.
        if (getChildCount() < 2) {
            return;
        }
        View signInLayout = getChildAt(0);//签到layout位置
        if (signInLayout.getId() != R.id.bookshelf_sign_in_layout) {
            return;
        }
        int signInViewBottomPos = signInLayout.getBottom();
        View contentView = getChildAt(1);
        // Overrides FrameLayout's overlapping placement by moving the content one pixel below the
        // header's current bottom, so it follows the header as its height changes.
        contentView.layout(contentView.getLeft(), signInViewBottomPos + 1, contentView.getRight(), signInViewBottomPos + 1 + contentView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        View signInLayout = getChildAt(0);//签到layout位置
        if (signInLayout.getId() != R.id.bookshelf_sign_in_layout) {
            return;
        }
        this.signInLayout = signInLayout;
        backgroundLayout = signInLayout.findViewById(R.id.bg_layout);

        // AT_MOST with parent height minus minHeaderHeight lets the content fill the space left
        // when the header is fully collapsed.
        int contentViewHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - minHeaderHeight, MeasureSpec.AT_MOST);
        contentView = getChildAt(1);
        contentView.measure(widthMeasureSpec, contentViewHeightSpec);
    }

    boolean hasDragged = false;
    int pendingOffset = 0;
    int extraScrollOffset = 0;

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        hasDragged = false;
        pendingOffset = 0;
        extraScrollOffset = 0;

        // The cached views are set only by onMeasure, so nested scrolls are refused until a
        // measure pass has found the sign-in layout.
        return signInLayout != null && contentView != null;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {

    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {

    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {

    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {

    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {

    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        Log.d("shelf_V120BookshelfLayout", "onNestedPreScroll() called with: target = [" + target.getClass().getSimpleName() + "], dx = [" + dx + "], dy = [" + dy + "]");

        int currentHeaderHeight = signInLayout.getHeight();
        Log.d("shelf_V120BookshelfLayout", "onNestedPreScroll: " + hasDragged);
        Log.d("shelf_V120BookshelfLayout", "onNestedPreScroll: " + currentHeaderHeight);

        int newHeaderHeight = currentHeaderHeight;
        if (!hasDragged) {
            // A positive dy, scrolling content up, shrinks the header and a negative dy grows it.
            newHeaderHeight -= (dy - pendingOffset);
        } else {
            newHeaderHeight -= dy;
        }
        if (newHeaderHeight <= minHeaderHeight) {
            newHeaderHeight = minHeaderHeight;
        } else if (newHeaderHeight >= maxHeaderHeight) {
            newHeaderHeight = maxHeaderHeight;
        }

        // Fraction of the collapsible range still showing; e.g. min 50, max 98, new height 74
        // gives alpha 0.5.
        float alphaVal = (float) (newHeaderHeight - minHeaderHeight) / (maxHeaderHeight - minHeaderHeight);
        backgroundLayout.setAlpha(alphaVal);

        Log.d("shelf_V120BookshelfLayout", "onNestedPreScroll: " + newHeaderHeight);
        signInLayout.getLayoutParams().height = newHeaderHeight;
        signInLayout.requestLayout();

        // The header absorbs only its own height change and the child scrolls the rest; e.g.
        // header 60, dy 60 clamps to 50, consumes 10 and leaves 50.
        consumed[1] = currentHeaderHeight - newHeaderHeight;
        if (!hasDragged) {
            consumed[1] += extraScrollOffset;
        }
        // Marks the gesture as a drag once the part the header did not absorb exceeds touch slop.
        if (Math.abs(dy - consumed[1]) > touchSlop) {
            hasDragged = true;
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
}
