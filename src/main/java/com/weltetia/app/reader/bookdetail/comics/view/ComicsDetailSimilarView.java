package com.weltetia.app.reader.bookdetail.comics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseSimilarView;

/**
 * Similar comics grid of the comics detail page.
 */
public class ComicsDetailSimilarView extends BaseSimilarView {
    public ComicsDetailSimilarView(@NonNull Context context) {
        super(context);
    }

    public ComicsDetailSimilarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
