package com.weltetia.app.reader.bookdetail.audio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseRelationView;

/**
 * Card of the ebook related to an audiobook.
 */
public class AudioDetailRelationView extends BaseRelationView {
    public AudioDetailRelationView(@NonNull Context context) {
        super(context);
        setDetailRelationTitle("相关电子书");
        setRelationIsAudio(false);
    }

    public AudioDetailRelationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDetailRelationTitle("相关电子书");
        setRelationIsAudio(false);
    }
}
