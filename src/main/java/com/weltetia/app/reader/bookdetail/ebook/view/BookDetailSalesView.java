package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseBookSalesView;

/**
 * Promotion and give-one-get-one row of the ebook detail page.
 */
public class BookDetailSalesView extends BaseBookSalesView {
    public BookDetailSalesView(@NonNull Context context) {
        super(context);
    }

    public BookDetailSalesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
