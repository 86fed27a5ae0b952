package com.weltetia.app.reader.bookdetail.comics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseBookSalesView;

/**
 * Promotion and give-one-get-one row of the comics detail page.
 */
public class ComicsDetailSalesView extends BaseBookSalesView {
    public ComicsDetailSalesView(@NonNull Context context) {
        super(context);
    }

    public ComicsDetailSalesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
