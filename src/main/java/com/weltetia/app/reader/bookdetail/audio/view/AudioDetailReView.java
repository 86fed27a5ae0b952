/*
 * Sets the review section from BaseReView to a comments title and shows its write-review control.
 * Both constructors apply the same two settings.
 */
package com.weltetia.app.reader.bookdetail.audio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseReView;
import com.weltetia.app.reader.tools.util.ViewUtils;

public class AudioDetailReView extends BaseReView {

    public AudioDetailReView(@NonNull Context context) {
        super(context);

        // Both settings run after the base constructor, because they change views that the base
        // constructor creates.
        setDetailReviewTitle("评论");
        ViewUtils.setVisible(getDetailReviewWrite(), true);
    }

    public AudioDetailReView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setDetailReviewTitle("评论");
        ViewUtils.setVisible(getDetailReviewWrite(), true);
    }
}
