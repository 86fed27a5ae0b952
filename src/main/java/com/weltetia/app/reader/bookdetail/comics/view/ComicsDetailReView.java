/*
 * Review section of the comic detail page built on BaseReView. Both constructors set the title to
 * 评论 and make the write-review view visible, so either inflation path gives the same setup.
 */
package com.weltetia.app.reader.bookdetail.comics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseReView;
import com.weltetia.app.reader.tools.util.ViewUtils;

public class ComicsDetailReView extends BaseReView {
    public ComicsDetailReView(@NonNull Context context) {
        super(context);
        setDetailReviewTitle("评论");
        ViewUtils.setVisible(getDetailReviewWrite(), true);
    }

    public ComicsDetailReView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDetailReviewTitle("评论");
        ViewUtils.setVisible(getDetailReviewWrite(), true);
    }
}
