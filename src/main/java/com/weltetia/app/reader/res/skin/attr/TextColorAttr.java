package com.weltetia.app.reader.res.skin.attr;

import android.widget.TextView;

/**
 * android:textColor of a TextView (colour or colour state list).
 */
public class TextColorAttr extends BaseAttr {

    public TextColorAttr(TextView view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "textColor";
    }

    @Override
    public void skin() {
        ((TextView) view).setTextColor(getResources().getColorStateList(resId, view.getContext().getTheme()));
    }
}
