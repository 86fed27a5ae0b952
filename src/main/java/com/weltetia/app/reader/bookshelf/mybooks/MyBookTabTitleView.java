/*
 * Tab title view made of a horizontal row: a centered title text followed by a 16dp bubble that
 * shows a count. setBubbleNumber stores the count and sets the bubble's text and background. The
 * two-int a and b callbacks toggle the bubble and the title color, and the getContent methods
 * report the title text's edges in the parent's coordinates.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.weltetia.app.reader.bookshelf.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class MyBookTabTitleView extends LinearLayout
        implements net.lucode.hackware.magicindicator.buildins.commonnavigator.a.b_2 {
    private AppCompatTextView titleText;
    private AppCompatTextView bubbleView;
    /**
     * Last count given to setBubbleNumber; a reads it to decide whether to show the bubble again.
     */
    private int bubbleNumber;

    public MyBookTabTitleView(Context context) {
        this(context, null);
    }

    public MyBookTabTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBookTabTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);

        titleText = new AppCompatTextView(getContext());
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(getResources().getColor(R.color.color_93918c));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setId(android.R.id.text1);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        addView(titleText, titleParams);

        bubbleView = new AppCompatTextView(getContext());
        // The bubble text auto-sizes from 1sp to 9sp in 1sp steps to fit the 16dp square.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(bubbleView, 1, 9, 1, TypedValue.COMPLEX_UNIT_SP);
        bubbleView.setTextColor(getResources().getColor(R.color.color_ef3c3c));
        bubbleView.setBackgroundResource(R.mipmap.bubble_bg);
        bubbleView.setGravity(Gravity.CENTER);
        // INVISIBLE keeps the bubble's 16dp space in the layout, so the title does not shift when
        // the bubble appears.
        bubbleView.setVisibility(INVISIBLE);
        LayoutParams bubbleParams = new LayoutParams(ScreenUtils.dip2px(getContext(), 16.0F), ScreenUtils.dip2px(getContext(), 16.0F));
        addView(bubbleView, bubbleParams);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void b(int index, int totalCount) {
        // Hides the bubble whatever the count and switches the title to color_272726; the count is
        // kept, so a later call to a can bring the bubble back.
        bubbleView.setVisibility(INVISIBLE);
        titleText.setTextColor(getResources().getColor(R.color.color_272726));
    }

    @Override
    public void a(int index, int totalCount) {
        // The bubble returns only for a positive count, and the title goes back to color_93918c,
        // the color set at creation.
        if (bubbleNumber > 0) {
            bubbleView.setVisibility(VISIBLE);
        }
        titleText.setTextColor(getResources().getColor(R.color.color_93918c));
    }

    @Override
    public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        // Adds the title's offset inside this view to this view's left edge, giving the text's
        // left edge in the parent's coordinates; the other three getters do the same for top,
        // right and bottom. For example, a view at left 100 with the title at 8 gives 108.
        return getLeft() + titleText.getLeft();
    }

    @Override
    public int getContentTop() {
        return getTop() + titleText.getTop();
    }

    @Override
    public int getContentRight() {
        return getLeft() + titleText.getRight();
    }

    @Override
    public int getContentBottom() {
        return getTop() + titleText.getBottom();
    }

    public void setBubbleNumber(int bubbleNumber) {
        this.bubbleNumber = bubbleNumber;
        // Zero or a negative count hides the bubble. Counts of 1 to 99 show the number on
        // bubble_bg; above 99 the text is cleared and bubble_max_bg is used instead. For example,
        // 150 gives empty text on the max background, and 42 shows 42.
        if (bubbleNumber <= 0) {
            bubbleView.setVisibility(INVISIBLE);
        } else {
            bubbleView.setVisibility(VISIBLE);
            if (bubbleNumber > 99) {
                bubbleView.setText("");
                bubbleView.setBackgroundResource(R.mipmap.bubble_max_bg);
            } else {
                bubbleView.setText(String.valueOf(bubbleNumber));
                bubbleView.setBackgroundResource(R.mipmap.bubble_bg);
            }
        }
    }

    public void setText(CharSequence text) {
        titleText.setText(text);
    }
}
