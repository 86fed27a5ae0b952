/*
 * Places the content top-shadow view just below the sign-in layout, and hides it while that layout
 * is taller than 50dp. CoordinatorLayout calls onLayoutChild on each layout pass, and through
 * onDependentViewChanged whenever the sign-in layout moves or resizes, so the shadow follows it.
 * BookshelfBehavior clamps that layout to at least 50dp, so the shadow appears only once it sits
 * at that floor.
 */
package com.weltetia.app.reader.bookshelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class BookShelfContentTopShadowBehavior extends CoordinatorLayout.Behavior<View> {
    public BookShelfContentTopShadowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfContentTopShadowBehavior() {
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency.getId() == R.id.bookshelf_sign_in_layout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return onLayoutChild(parent, child, 1);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        if (child.getId() == R.id.bookshelf_content_top_shadow) {
            final View dependency = parent.getDependencies(child).get(0);
            // 从 dependency 中获取相关 Y 值.
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            int childLeft = lp.leftMargin;
            // With a dependency bottom of 200, a top margin of 8 and a measured height of 20, the
            // shadow spans 209 to 229; its right edge is clamped inside the parent's right margin.
            int childTop = dependency.getBottom() + 1;
            int right = childLeft + childWidth;
            int bottom = childTop + childHeight;
            if(right  > parent.getMeasuredWidth() - lp.rightMargin){
                right = parent.getMeasuredWidth() - lp.rightMargin;
            }
            childTop += lp.topMargin;
            bottom += lp.topMargin;
            if (dependency.getHeight() > ScreenUtils.dip2px(parent.getContext(), 50)) {
                // Laying out to an empty rectangle hides the shadow without changing its
                // visibility flag.
                child.layout(0, 0, 0, 0);
            } else {
                child.layout(childLeft, childTop, right, bottom);
            }
            return true;
        }
        return false;
    }
}
