package com.weltetia.app.reader.bookdetail.comics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseSummaryView;

/**
 * Summary section of the comics detail page.
 */
public class ComicsDetailSummaryView extends BaseSummaryView {
    public ComicsDetailSummaryView(@NonNull Context context) {
        super(context);
    }

    public ComicsDetailSummaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
