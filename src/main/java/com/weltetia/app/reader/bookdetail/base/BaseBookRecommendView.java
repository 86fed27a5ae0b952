/*
 * Hosts a recommendation strip: it sets a transparent background, vertically centred content and
 * side padding, then inflates the recommend layout into itself and keeps its container and text
 * views. The remind layout and text are public so callers can reach them directly, while the other
 * two views are left to subclasses.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class BaseBookRecommendView extends LinearLayout {
    protected RelativeLayout layout;
    protected TextView text;
    public RelativeLayout remindLayout;
    public TextView remindText;

    public BaseBookRecommendView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // 15 dp is converted to pixels for the current screen density and applied to the left and
        // right only; top and bottom padding stay zero.
        int padding = ScreenUtils.dpToPx(context, 15.0f);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, 0, padding, 0);
        View root = LayoutInflater.from(context).inflate(R.layout.detail_book_recommend_layout, this);
        // The casts assume that these ids refer to these widget types; any other type throws
        // ClassCastException here.
        this.layout = (RelativeLayout) root.findViewById(R.id.book_detail_tob_recommend_layout);
        this.text = (TextView) root.findViewById(R.id.book_detail_tob_recommend_text);
        this.remindLayout = (RelativeLayout) root.findViewById(R.id.book_detail_tob_recommend_remind_layout);
        this.remindText = (TextView) root.findViewById(R.id.book_detail_tob_recommend_remind_text);
    }

    public BaseBookRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
}
