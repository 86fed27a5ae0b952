package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseReView;

public class BookDetailReView extends BaseReView {

    public BookDetailReView(@NonNull Context context) {
        super(context);
        initView2(context);
    }


    public BookDetailReView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView2(context);
    }

    /**
     * Runs after the base constructor has set up reviewWrite, and hides that entry on the ebook detail
     * page.
     */
    private void initView2(Context context) {
        reviewWrite.setVisibility(GONE);
    }
}
