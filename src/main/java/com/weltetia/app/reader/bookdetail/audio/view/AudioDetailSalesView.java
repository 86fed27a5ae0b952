package com.weltetia.app.reader.bookdetail.audio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseBookSalesView;

/**
 * Promotion and give-one-get-one row of the audiobook detail page.
 */
public class AudioDetailSalesView extends BaseBookSalesView {
    public AudioDetailSalesView(@NonNull Context context) {
        super(context);
    }

    public AudioDetailSalesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
