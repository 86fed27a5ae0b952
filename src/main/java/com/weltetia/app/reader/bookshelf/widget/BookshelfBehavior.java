/*
 * Keeps the content layout directly below the sign-in layout, and turns vertical scrolling at the
 * top of a scrolling target into resizing of that sign-in layout. Pre-scroll passes the full dy,
 * and post-scroll the leftover dy, to onScroll. Only while the target's scroll offset is 0 or
 * less, onScroll sets the sign-in layout's height within 50dp to 98dp, fades its bg_layout, shifts
 * the child by the change and reports that amount as consumed. onMeasureChild gives the content
 * the parent height minus 50dp, and onLayoutChild places it one pixel below the sign-in layout's
 * bottom plus its top margin.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

@Keep
public class BookshelfBehavior extends CoordinatorLayout.Behavior<View>
{
    public BookshelfBehavior(){

    }
    public BookshelfBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency)
    {
        return dependency.getId() == R.id.bookshelf_sign_in_layout;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type)
    {
        // Every nested scroll is accepted whatever its axes, so onScroll sees each gesture.
        return true;
    }


    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type)
    {
        onScroll(coordinatorLayout, child, target, dy, consumed);

    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                               @NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type)
    {
        // The leftover dy is applied with a throwaway consumed array, so the amount taken here is
        // not reported back.
        onScroll(coordinatorLayout, child, target, dyUnconsumed, new int[]{0, 0});
    }

    private void onScroll(@NonNull CoordinatorLayout coordinatorLayout,
                          @NonNull View child,
                          @NonNull View target,
                          int dyUnconsumed,
                          @NonNull int[] consumed)
    {
        View dependency = coordinatorLayout.getDependencies(child).get(0);
        if (dependency == null) return;
        View bgLayout = dependency.findViewById(R.id.bg_layout);
        // Only ScrollingView targets, such as a RecyclerView, resize the layout, and only while
        // scrolled to their top.
        if (target instanceof ScrollingView)
        {
            int scrollOffset = ((ScrollingView) target).computeVerticalScrollOffset();
            ScreenUtils.dip2px(child.getContext(), 4.0f);

            if (scrollOffset <= 0)
            {
                int height = dependency.getHeight();
                int maxHeight = ScreenUtils.dip2px(coordinatorLayout.getContext(), 98);
                int minHeight = ScreenUtils.dip2px(coordinatorLayout.getContext(), 50);
                // Positive dy shrinks and negative dy grows the layout; at a density of 2 the
                // range is 100 to 196 px, so a height of 196 and dy 30 give 166 and an alpha of 66
                // / 96, about 0.69.
                int targetHeight = height - dyUnconsumed;
                if (targetHeight <= minHeight)
                {
                    targetHeight = minHeight;
                }
                else if (targetHeight >= maxHeight)
                {
                    targetHeight = maxHeight;
                }
                if (bgLayout != null) {
                    bgLayout.setAlpha((targetHeight-minHeight)/(float)(maxHeight-minHeight));
                }
                // Writing the height into the layout params keeps it on later layout passes, while
                // the direct layout call applies it at once.
                dependency.getLayoutParams().height = targetHeight;
                dependency.layout(
                        dependency.getLeft(),
                        dependency.getTop(),
                        dependency.getRight(),
                        dependency.getTop() + targetHeight
                );

                // The child moves up by the height lost, or down by the height gained, which is 30
                // px up in that example, keeping it against the layout's bottom.
                int d = height - targetHeight;
                child.offsetTopAndBottom(-d);
                consumed[1] = d;
            }
        }
    }


    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // Only the content_layout child is positioned here; returning false leaves other children
        // to CoordinatorLayout's default layout.
        if (child.getId() == R.id.content_layout) {
            final View dependency = parent.getDependencies(child).get(0);
            // 从 dependency 中获取相关 Y 值.
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            int childLeft = lp.leftMargin;
            // With the sign-in layout's bottom at 196 and no top margin, the content starts at
            // 197; its right edge is clamped inside the parent's right margin.
            int childTop = dependency.getBottom() + 1;
            int right = childLeft + childWidth;
            int bottom = childTop + childHeight;
            if(right  > parent.getMeasuredWidth() - lp.rightMargin){
                right = parent.getMeasuredWidth() - lp.rightMargin;
            }
            childTop += lp.topMargin;
            bottom += lp.topMargin;
            child.layout(childLeft, childTop, right, bottom);
            return true;
        }
        return false;
    }


    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (child.getId() == R.id.content_layout) {
            float density = parent.getResources().getDisplayMetrics().density;
            int heightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec);
            // The height is exact: parent height minus 50dp, rounded, so 1920 px at density 3
            // gives 1770 px, matching the 50dp floor onScroll clamps the sign-in layout to.
            child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                    (int) (heightSize - density * 50 + 0.5f), View.MeasureSpec.EXACTLY));
            return true;
        }
        return false;
    }
}
