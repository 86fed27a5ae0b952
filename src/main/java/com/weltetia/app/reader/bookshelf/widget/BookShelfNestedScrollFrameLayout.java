/*
 * Lays out a header (child 0) above a content panel (child 1, a NestScrollMiddleRelativeLayout).
 * As a nested-scrolling parent it moves the panel's top between 0 and h + 1, h being the header's
 * measured height, and slides the header at twice that speed over the lower half of the travel.
 * onStartNestedScroll snapshots the gesture's starting state, onNestedPreScroll turns drag
 * distance into offsetContent calls, and onStopNestedScroll snaps the panel to an end with a 200
 * ms ValueAnimator that drives the same method. lastTop is the baseline shared with
 * onDrawForeground, which paints a curved grey shadow while the panel is pulled down from top 0.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;

/**
 * 只拿第一个 child，第二个为 中部文件列表，
 * 其中第一个 child 为 嵌套滚动时 置顶的 View。
 */
public class BookShelfNestedScrollFrameLayout extends FrameLayout
        implements NestedScrollingParent2, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    private final static int gradientStart = Color.parseColor("#00E6E6E6");
    private final static int gradientEnd = Color.parseColor("#FFE6E6E6");
    /**
     * One animator serves both snap directions; onAnimationUpdate feeds its values to
     * offsetContent, and starting a snap cancels a running one.
     */
    private ValueAnimator animator;
    private int animationStartOffset = 0;
    /**
     * Reset in onStartNestedScroll; for BookshelfTopView targets it sums dy, for other targets it
     * holds the latest dy.
     */
    private int totalScrollY = 0;

    private View headerView;
    private NestScrollMiddleRelativeLayout contentLayout;

    //是否可以操作页面折叠与展开的标识
    private boolean middleAtTop = false;
    /**
     * Gesture-start snapshot of whether the content top was 0; the pre-scroll and stop logic
     * branch on it.
     */
    private boolean contentCollapsed = false;

    private boolean hasScrolled = false;


    /**
     * 保存上一次中部布局的 top，用于计算嵌套滚动偏移量
     */
    private int lastTop = 0;

    private LinearGradient shadowGradient;
    private Path shadowPath = new Path();
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only while dragging down from top 0, and cleared when the nested scroll stops.
     */
    private boolean shadowVisible = false;
    private NestedScrollingParentHelper nestedScrollHelper = new NestedScrollingParentHelper(this);

    public BookShelfNestedScrollFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BookShelfNestedScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookShelfNestedScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator = new ValueAnimator();
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setDuration(200);

        shadowPaint.setStyle(Paint.Style.FILL);
        // ViewGroups skip their own draw pass by default; clearing that flag lets onDrawForeground
        // paint the shadow.
        setWillNotDraw(false);
    }

    /**
     *
     * @param dy     要滚动的距离
     */
    private void offsetContent(int dy) {
        if (!hasChildViews()) {
            return;
        }

        // Positive dy moves the content up; the new top is clamped to 0..h + 1 and dy is
        // recomputed from the clamp, so with h = 200, a top of 10 and dy 30 moves it only 10.
        int top = contentLayout.getTop();
        int offsetDY = top - dy;
        if (offsetDY < 0) {
            offsetDY = 0;
        } else if (offsetDY > headerView.getMeasuredHeight() + 1) {
            offsetDY = headerView.getMeasuredHeight() + 1;
        }


        dy = top - offsetDY;

        contentLayout.offsetTopAndBottom(-dy);
        int contentLayoutTop = contentLayout.getTop();
        int headerViewHeightBy2 = headerView.getMeasuredHeight() / 2;
        // The header follows: top 0 when the content is at h + 1, -(h + 1) when the content is at
        // or above h / 2, and twice the content's speed in between, so with h = 200 a content top
        // of 150 gives (150 - 100) * 2 - 200 + 1 = -99.
        if (contentLayoutTop == headerView.getMeasuredHeight() + 1) {
            headerView.offsetTopAndBottom(-headerView.getTop());
        } else if (contentLayoutTop > headerViewHeightBy2) {
            int targetOffsetDY = (contentLayoutTop - headerViewHeightBy2) * 2 + (-headerView.getMeasuredHeight()) + 1;
            headerView.offsetTopAndBottom(targetOffsetDY - (headerView.getTop()));
        } else {
            headerView.offsetTopAndBottom(-headerView.getTop() - (headerView.getMeasuredHeight() + 1));
        }
        postInvalidate(0, 0, getWidth(), headerView.getMeasuredHeight());
    }

    /**
     * @return 判断中部布局是否已经上拉完成
     */
    private boolean isContentAtTop() {
        if (!hasChildViews()) {
            return false;
        }
        return contentLayout.getTop() == 0;
    }

    /**
     * @return 中部布局是否滑动到顶部
     */
    private boolean isMiddleAtTop() {
        if (!hasChildViews()) {
            return false;
        }
        return !contentLayout.canScrollVertically(-1);

    }

    private boolean hasChildViews() {
        // Both fields are set only by onLayout; until then the scroll, animation and shadow code
        // returns early.
        return contentLayout != null && headerView != null;
    }

    public void animateCollapse() {
        if (!hasChildViews()) {
            return;
        }

        if (contentLayout.getTop() == headerView.getMeasuredHeight() + 1) {
            return;
        }
        if (animator.isRunning()) {
            animator.cancel();
        }
        // Targets h + 1, where the header is fully shown (animateExpand targets 0);
        // animationStartOffset starts at the current top so the first update moves only by its
        // delta.
        animationStartOffset = contentLayout.getTop();
        animator.setIntValues(contentLayout.getTop(), headerView.getMeasuredHeight() + 1);
        animator.start();
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollHelper.getNestedScrollAxes();
    }

    public int getOnNestedScrollOffset() {
        if (!hasChildViews()) {
            return 0;
        }
        // Positive when the content has moved down since lastTop, which is refreshed at gesture
        // start, at stop and at animation end.
        return contentLayout.getTop() - lastTop;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animationStartOffset = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!hasChildViews()) {
            return;
        }
        animationStartOffset = 0;
        lastTop = contentLayout.getTop();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!hasChildViews()) {
            return;
        }
        final int value = (int) animation.getAnimatedValue();
        // Turns absolute values into steps: going from 30 to 50 gives dy = -20, moving the content
        // down 20 so its top tracks the value.
        int dy = animationStartOffset - value;
        animationStartOffset = value;
        offsetContent(dy);
    }


    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        if (!shadowVisible) {
            return;
        }
        int onNestedScrollOffset = getOnNestedScrollOffset();
        if (onNestedScrollOffset > 0) {
            Shader shader = shadowPaint.getShader();
            if (shadowGradient != null && shader != shadowGradient) {
                shadowPaint.setShader(shadowGradient);
            }
            shadowPath.reset();
            // The filled quadratic curve spans 150 px past each side and bulges down at the
            // centre, its control point at 1.5 times the offset capped at h / 2: with h = 200, an
            // offset of 60 puts it at y = 90, and any offset from 100 up puts it at 150.
            float controlY = getWidth() / 2f;
            float max = Math.min(headerView.getMeasuredHeight() * 0.5f, onNestedScrollOffset);
            shadowPath.moveTo(-150, 0);
            shadowPath.quadTo(controlY, max * 1.5f, getWidth() + 150, 0);
            canvas.drawPath(shadowPath, shadowPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() < 2) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        final View contentChild = getChildAt(1);
        if (contentChild instanceof NestScrollMiddleRelativeLayout) {
            contentLayout = (NestScrollMiddleRelativeLayout) contentChild;
            //添加到嵌套滚动区域之上的区域
            headerView = getChildAt(0);
            // A content child whose top equals its bottom, as before its first layout, starts at h
            // + 1 with the header at 0.
            if (contentChild.getTop() == contentChild.getBottom()) {
                headerView.layout(0, 0,
                        headerView.getMeasuredWidth(),
                        headerView.getMeasuredHeight());

                contentChild.layout(0, headerView.getMeasuredHeight() + 1,
                        contentChild.getMeasuredWidth(),
                        headerView.getMeasuredHeight() + 1 + contentChild.getMeasuredHeight());
            } else {
                // Later layouts derive the header position from the content's current top, using
                // the same halfway rule as offsetContent. The content keeps its current top.
                // A top at or below half gives header -(h + 1).
                if (contentChild.getTop() <= headerView.getMeasuredHeight() / 2) {
                    int headerTop = Math.min(0, -headerView.getMeasuredHeight() - 1);
                    headerView.layout(0, headerTop,
                            headerView.getMeasuredWidth(),
                            headerTop + headerView.getMeasuredHeight());
                } else {
                    int headerTop = Math.min(0, (contentChild.getTop() - headerView.getMeasuredHeight() / 2) * 2
                            - headerView.getMeasuredHeight() + 1);
                    headerView.layout(0, headerTop,
                            headerView.getMeasuredWidth(),
                            headerTop + headerView.getMeasuredHeight());
                }
                int contentTop = contentChild.getTop();
                contentChild.layout(0, contentTop,
                        contentChild.getMeasuredWidth(),
                        contentTop + contentChild.getMeasuredHeight());
            }

            // Vertical gradient from y 0 to h / 2, rebuilt only on a changed layout or when none
            // exists yet.
            if (shadowGradient == null || changed) {
                shadowGradient = new LinearGradient(right / 2f, 0, right / 2f, headerView.getMeasuredHeight() / 2f,
                        gradientStart,
                        gradientEnd, Shader.TileMode.CLAMP);
            }
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }


    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        if (!hasChildViews()) {
            return false;
        }
        // Pre-flings are swallowed while the content is below top 0, so the list cannot fling
        // mid-travel. They are also swallowed for a fling toward the list's start once the content
        // is at 0 and the list is at its start.
        return contentLayout.getTop() > 0 || (isContentAtTop() && isMiddleAtTop() && velocityY < 0);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (!hasChildViews()) {
            return;
        }
        if (animator.isRunning()) {
            // During a snap the whole drag is consumed so the list stays still.
            consumed[1] = dy;
            return;
        }
        int shadowOffset = 0;
        // Other targets' dy is handled as a running total, so values 10 then 25 give steps of 10
        // and 15.
        if (target instanceof BookshelfTopView) {
            totalScrollY += dy;
            shadowOffset = dy;
        } else {
            shadowOffset = dy - totalScrollY;
            totalScrollY = dy;
        }
        // From top 0, a positive drag or a list not at its start leaves dy to the list.
        if (contentCollapsed && totalScrollY > 0) {
            return;
        }

        if (contentCollapsed && !isMiddleAtTop()) {
            return;
        }

        // 折叠状态且列表没有滑动到顶部状态下，优先处理自身显示效果
        if (contentCollapsed && !middleAtTop && totalScrollY < 0) {
            if (isMiddleAtTop()) {
                consumed[1] = dy;
            }
            return;
        }
        float factor = 0.7f;
        // Damping strengthens toward h / 2: with h = 200 the factor is 0.7 at top 0, 0.35 at top
        // 50 and 0 at top 100.
        if (dy < 0 && contentCollapsed) {
            shadowVisible = true;
            float halfMeasuredHeight = headerView.getMeasuredHeight() * 0.5f;
            factor = Math.abs((halfMeasuredHeight - contentLayout.getTop()) * factor / halfMeasuredHeight);
        }
        hasScrolled = true;
        consumed[1] = dy;
        // All of dy is consumed, but the content moves by the damped step truncated to int, so -10
        // at factor 0.35 moves it down 3.
        offsetContent((int) (shadowOffset * factor));
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 1);
    }


    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, 1);
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, 1);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        if (!hasChildViews()) {
            return false;
        }
        boolean hasVerticalScroller = axes == View.SCROLL_AXIS_VERTICAL;
        if (hasVerticalScroller) {
            // These snapshots steer onNestedPreScroll and onStopNestedScroll for the rest of the
            // gesture.
            totalScrollY = 0;
            middleAtTop = isMiddleAtTop();
            contentCollapsed = isContentAtTop();
            lastTop = contentLayout.getTop();
        }
        return hasVerticalScroller;
    }

    /**
     * 嵌套滚动停止时，根据滚动距离与中部布局位置，动画到展开或收起状态
     */
    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        nestedScrollHelper.onStopNestedScroll(target, type);
        if (!hasChildViews()) {
            return;
        }
        if (animator.isRunning()) {
            return;
        }
        // 只有发生过滚动才需要回弹
        if (hasScrolled) {
            // Starting away from top 0, a totalScrollY above 50 snaps to 0 and any smaller
            // positive value snaps to h + 1; both return early, leaving lastTop to onAnimationEnd.
            if (!contentCollapsed && totalScrollY > 50) {
                animateExpand();
                return;
            } else if (!contentCollapsed && totalScrollY > 0) {
                animateCollapse();
                return;
            } else {
                // Otherwise the 40% line decides: with h = 200 a top of 80 or more snaps to h + 1,
                // and 79 snaps to 0.
                if (contentLayout.getTop() >= headerView.getMeasuredHeight() * 0.4f) {
                    animateCollapse();
                } else {
                    animateExpand();
                }
            }
        }
        lastTop = contentLayout.getTop();
        shadowVisible = false;
        postInvalidate(0, 0, getWidth(), headerView.getMeasuredHeight());
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, 1);
        nestedScrollHelper.onStopNestedScroll(target);
    }

    public void animateExpand() {
        if (!hasChildViews()) {
            return;
        }
        if (isContentAtTop()) {
            return;
        }
        if (animator.isRunning()) {
            animator.cancel();
        }
        animationStartOffset = contentLayout.getTop();
        animator.setIntValues(contentLayout.getTop(), 0);
        animator.start();
    }
}
