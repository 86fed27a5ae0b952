/*
 * View group that places children left to right and starts a new row when the next child would
 * pass the inner width, with optional centring or right alignment, a row limit and an equal-width
 * mode. onMeasure adds up row widths and heights to size itself, and in equal-width mode it may
 * widen children and change their left margins and the column count. onLayout then groups the
 * measured children into rows again, keeps them in lines, lineHeights and lineWidths, reports the
 * row count to HasMoreListener once, and positions rows up to maxLines. Children always get
 * MarginLayoutParams, which both passes cast to.
 */
package com.weltetia.app.reader.res.views.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.jd.app.reader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FlowLayout extends ViewGroup {

    /**
     * Marks an unset gravity or column count; gravity 0 centres rows and 1 right-aligns them.
     */
    private static final int UN_SPECIFIED = -1;
    /** 保存所有的行 */
    protected List<List<View>> lines = new ArrayList<>();
    /** 保存每一行的行高 */
    protected List<Integer>  lineHeights = new ArrayList<Integer>();
    /** 保存每一行行宽 */
    protected List<Integer> lineWidths = new ArrayList<Integer>();
    /** 保存当前一行的子View */
    private List<View> currentLine = new ArrayList<>();
    /** 对齐方式 主要用来支持当内容不充满布局时的布局*/
    private int gravity;
    /**最大显示行数*/
    private int maxLines;
    /**每行的列数*/
    private int columns;
    /**所有Item的宽度是否相等,默认false*/
    private boolean equalWidth;
    /**
     * Measured width of child 0 including its margins, added as extra left margin to some children
     * in equal-width mode.
     */
    private int firstChildWidth;
    /**
     * Carried from child to child and across passes, since it is never reset; in equal-width mode
     * narrower children are stretched to it.
     */
    private int previousChildWidth;
    /**是否通知过onHasMore*/
    private boolean hasMoreNotified;
    private HasMoreListener hasMoreListener;
    private UnfoldStatusChangeListener unfoldListener;

    public FlowLayout(Context context) {
        this(context,null);
    }


    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TagFlowLayout);
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_tfl_i_gravity,UN_SPECIFIED);
        maxLines = typedArray.getInt(R.styleable.TagFlowLayout_tfl_f_max_lines,Integer.MAX_VALUE);
        columns = typedArray.getInt(R.styleable.TagFlowLayout_tfl_h_columns,UN_SPECIFIED);
        equalWidth = typedArray.getBoolean(R.styleable.TagFlowLayout_tfl_a_equal_width,false);
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        //如果是RTL,那么布局倒序
        if(direction == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // In a right-to-left locale an unset gravity becomes right alignment, which also
            // reverses each row, while any set gravity, centring included, falls back to left
            // alignment.
            if(gravity == UN_SPECIFIED) {
                gravity = 1;
            }else{
                gravity = UN_SPECIFIED;
            }
        }
        typedArray.recycle();
    }

    private void notifyHasMore(int rows) {
        // Reports once per instance, because hasMoreNotified is never reset. More than two rows,
        // such as 3, reports true, and 1 or 2 reports false. While no listener is set, nothing is
        // marked, so the report goes out on the first layout after one is set.
        if(getHasMoreListener() != null && !hasMoreNotified) {
            if(rows > 2) {
                getHasMoreListener().onHasMore(true);
            }else {
                getHasMoreListener().onHasMore(false);
            }
            hasMoreNotified = true;
        }
    }



    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get their margins here, which is why both passes can cast to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return  new MarginLayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row lists are rebuilt from scratch on every layout.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        //遍历所有的孩子
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space and are left out of every row.
            if(child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A new row starts only when the current one holds a child, so a child wider than the
            // inner width still sits alone on a row.
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //如果已经需要换行
            if(!currentLine.isEmpty() && childWidth + lineWidth + lp.leftMargin + lp.rightMargin > getWidth() - getPaddingLeft() - getPaddingRight()) {
                //记录lineHeights,width,views
                lineHeights.add(lineHeight);
                // A row is only recorded once it holds at least one child.
                lines.add(currentLine);
                lineWidths.add(lineWidth);
                //重置我们的行高和行宽
                lineWidth = 0;
                // The new row starts at this child's height, and the max below keeps it.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                //新建一个new list保存当前行的view
                currentLine = new ArrayList<>();
            }
            // Example: with an inner width of 300 and a row at 250, a 40-wide child with margins
            // of 5 each makes 300, which is not greater, so it stays on the row.
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }
        //处理最后一行
        lineHeights.add(lineHeight);
        // The last row is added even with no visible children, so lines is never empty and an
        // empty layout counts as one row.
        lineWidths.add(lineWidth);
        lines.add(currentLine);
        // 设置子View的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int cListSize = lines.size();
        // The count passed on is taken before maxLines applies, so rows skipped below still count.
        notifyHasMore(cListSize);
        for (int i = 0; i < cListSize; i++) {
            // Rows from index maxLines onward are not positioned.
            if(i == getMaxLines()) {
                return;
            }
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);
            // A gravity other than -1, 0 or 1 leaves left where the previous row ended.
            switch (gravity) {
                case UN_SPECIFIED:
                    left = getPaddingLeft();
                    break;
                case 0:
                    // Example: width 600, row width 400, padding 10 on each side gives left = 90
                    // + 10 = 100.
                    left = (getWidth() - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
                    break;
                case 1:
                    // Example: width 600, row width 400, padding 10 on each side gives left = 600
                    // - 400 - 10 = 190.
                    left = getWidth() - lineWidth - getPaddingRight();
                    // The stored row itself is reversed, so its first child ends up rightmost and
                    // lines keeps the reversed order.
                    Collections.reverse(currentLine);
                    break;
            }
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE)
                {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // Each child sits after its left margin and the cursor moves past both margins,
                // the same way row widths were added up.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            // Rows stack by their tallest child plus margins, with no extra spacing between them.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int column = 0;
        int completedLines = 0;
        int childCount = getChildCount();
        //遍历所有的孩子
        for (int i= 0; i < childCount; i++) {
            View child = getChildAt(i);
            if(child.getVisibility() == View.GONE) {
                // A GONE last child must still close the open row, because the end-of-loop step
                // below is skipped for it.
                if(i == childCount - 1) {
                    width = Math.max(lineWidth,width);
                    height += lineHeight;
                }
                continue;
            }

            // measureChild accounts for this view's padding but not the child's margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //判断等宽
            if(equalWidth ) {
                // With equalWidth on, only a positive column count takes part in the margin rule.
                // The margin is reset to 0 here, so the += below does not
                // accumulate across measure passes.
                if(columns > 0 && (i % columns == 1) && (i != 1)) {
                    // With columns 3, indices 4 and 7 qualify, since 4 % 3 == 1, while index 1 is
                    // excluded.
                    lp.leftMargin = 0;
                }
                // A child narrower than the carried width gets it as a minimum and is measured
                // again; child 0, or a child at least as wide, sets the carried width instead.
                if(child.getMeasuredWidth() < previousChildWidth && i != 0) {
                    child.setMinimumWidth(previousChildWidth);
                    measureChild(child,widthMeasureSpec,heightMeasureSpec);
                }else {
                    previousChildWidth = child.getMeasuredWidth();
                }
            }
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //如果等宽,按第一个view的宽度调整左边距
            if(equalWidth) {
                //记录第一个view的宽度
                if(i == 0) {
                    firstChildWidth = childWidth;
                }
                if(columns > 0 && (i % columns == 1) && (i != 1)) {
                    // Example: if the first child measures 100 with margins, each such child gets
                    // a left margin 100 larger and adds 100 more to its row width. The margin
                    // stays on the LayoutParams, so onLayout uses it too.
                    lp.leftMargin += firstChildWidth;
                    childWidth += firstChildWidth;
                }
            }

            // Unlike onLayout, this test does not require a non-empty row, so an overwide first
            // child closes an empty row, which completedLines does not count.
            if(lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //如果此刻等宽并且还没有换行，那么我们列数-1
                if(equalWidth && height == 0) {
                    // Applies only before the first wrap, while height is 0. column counts the
                    // children that fit on the first row, so three fitting children make columns
                    // 2; this runs on every pass and changes the margin rule for later children.
                    columns = column -1;
                }
                width = Math.max(width, lineWidth );
                if(lineWidth > 0) {
                    completedLines++;
                }
                lineWidth = childWidth;
                height += lineHeight;
                // Row count is the number of non-empty rows completed so far.
                int childLine = completedLines;
                // Stops at the wrap that completes maxLines rows: those rows are already in
                // height, the row just begun is not added, and later children are not measured in
                // this pass.
                if(getMaxLines() == childLine) {
                    break;

                }
                lineHeight = childHeight;
            } else {
                //如果此刻等宽并且还没有换行，那么我们列数++
                if(equalWidth && height == 0) {
                    column ++;
                }
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //处理最后一个子View
            if (i == childCount - 1) {
                // The last row's width and height join the totals here.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // An EXACTLY spec wins; AT_MOST and UNSPECIFIED both use the content size plus padding,
        // without clamping to an AT_MOST limit.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                        : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                        : height + getPaddingTop() + getPaddingBottom());
    }

    public void setHasMoreListener(HasMoreListener hasMoreListener) {
        this.hasMoreListener = hasMoreListener;
    }

    public HasMoreListener getHasMoreListener() {
        return hasMoreListener;
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Applies on the next measure and layout; this setter does not request one.
     */
    public void setMaxLines(int maxline) {
        this.maxLines = maxline;
    }

    public UnfoldStatusChangeListener getUnfoldStatusChangeListener() {
        return unfoldListener;
    }

    public void setUnfoldStatusChangeListener(UnfoldStatusChangeListener unfoldListener) {
        this.unfoldListener = unfoldListener;
    }
}
