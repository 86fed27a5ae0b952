package com.weltetia.app.reader.bookdetail.audio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseSummaryView;

/**
 * Summary section of the audiobook detail page.
 */
public class AudioDetailSummaryView extends BaseSummaryView {
    public AudioDetailSummaryView(@NonNull Context context) {
        super(context);
    }

    public AudioDetailSummaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
