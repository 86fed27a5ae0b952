package com.weltetia.app.reader.bookdetail.audio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseSimilarView;

/**
 * Similar audiobooks grid of the audiobook detail page.
 */
public class AudioDetailSimilarView extends BaseSimilarView {
    public AudioDetailSimilarView(@NonNull Context context) {
        super(context);
    }

    public AudioDetailSimilarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
