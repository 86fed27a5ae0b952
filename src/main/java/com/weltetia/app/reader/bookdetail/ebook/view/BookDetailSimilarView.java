package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseSimilarView;

/**
 * Similar books grid of the ebook detail page.
 */
public class BookDetailSimilarView extends BaseSimilarView {
    public BookDetailSimilarView(@NonNull Context context) {
        super(context);
    }

    public BookDetailSimilarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
