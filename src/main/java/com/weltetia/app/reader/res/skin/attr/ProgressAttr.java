package com.weltetia.app.reader.res.skin.attr;

import android.widget.ProgressBar;

/**
 * android:progressDrawable of a ProgressBar.
 */
public class ProgressAttr extends BaseAttr {

    public ProgressAttr(ProgressBar view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "progressDrawable";
    }

    @Override
    public void skin() {
        ProgressBar progressBar = (ProgressBar) view;
        progressBar.setProgressDrawable(getDrawable());
    }
}
