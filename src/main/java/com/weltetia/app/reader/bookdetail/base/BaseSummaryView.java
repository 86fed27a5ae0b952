/*
 * Shows a book synopsis rendered from HTML, with a divider below it and an arrow that appears only
 * when the text is estimated to need more than three lines. Clicks on the arrow go to
 * SummaryToggleListener. setSummaryText hides the whole view for empty input; otherwise it sets
 * the text and decides whether the arrow shows.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.ViewUtils;

public abstract class BaseSummaryView extends LinearLayout {
    // 简介内容
    protected TextView summaryContent;
    // 箭头
    protected ImageView summaryMore;
    boolean expanded;

    public BaseSummaryView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseSummaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The divider view is added after the inflated layout, so it sits below the synopsis.
     */
    private void initView(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.white));
        setOrientation(VERTICAL);
        View view = inflate(context, R.layout.detail_base_summary_layout, this);
        View mView = new View(context);
        mView.setBackgroundColor(context.getResources().getColor(R.color.border_line));
        LinearLayoutCompat.LayoutParams vParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 0.5f));

        addView(mView, vParams);
        summaryContent = view.findViewById(R.id.detail_summary_content);
        summaryMore = view.findViewById(R.id.detail_summary_content_more);
        summaryMore.setOnClickListener(new SummaryToggleListener(this));
    }




    public void setSummaryText(String summary) {
        // Empty or null text hides the whole view through ViewUtils instead of showing a blank
        // section.
        if (TextUtils.isEmpty(summary)) {
            ViewUtils.setVisibleState(this, false);
        } else {
            ViewUtils.setVisibleState(this, true);
            summaryContent.setText(Html.fromHtml(summary));
            if (isOverflowing(summaryContent, 3)) {
                summaryMore.setVisibility(View.VISIBLE);
            } else {
                summaryMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Measures the whole rendered text as one unbroken line with the TextView's own paint and
     * compares that width with maxLine times the screen width less 40dp. Example: a 1080px screen
     * at density 3 gives 960px per line, so with three lines, text wider than 2880px counts as
     * overflowing.
     */
    private boolean isOverflowing(TextView textView, int maxLine) {
        float w_text = textView.getPaint().measureText(textView.getText().toString());
        float w_single = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 40));
        return w_text > w_single * maxLine;
    }

}
