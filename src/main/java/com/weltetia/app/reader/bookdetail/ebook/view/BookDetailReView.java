package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseReView;

public class BookDetailReView extends BaseReView {

    public BookDetailReView(@NonNull Context context) {
        super(context);
        hideReviewWrite(context);
    }


    public BookDetailReView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hideReviewWrite(context);
    }

    /**
     * Runs after the base constructor has set up reviewWrite, and hides that entry on the ebook detail
     * page.
     */
    private void hideReviewWrite(Context context) {
        reviewWrite.setVisibility(GONE);
    }
}
