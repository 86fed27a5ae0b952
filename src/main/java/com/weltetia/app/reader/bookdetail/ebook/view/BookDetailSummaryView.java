package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseSummaryView;

/**
 * Summary section of the ebook detail page.
 */
public class BookDetailSummaryView extends BaseSummaryView {
    public BookDetailSummaryView(@NonNull Context context) {
        super(context);
    }

    public BookDetailSummaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
