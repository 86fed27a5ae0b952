package com.weltetia.app.reader.res.skin.attr;

import android.widget.CheckBox;

/**
 * android:button (the check mark) of a CheckBox.
 */
public class CheckBoxAttr extends BaseAttr {

    public CheckBoxAttr(CheckBox view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "button";
    }

    @Override
    public void skin() {
        ((CheckBox) view).setButtonDrawable(getDrawable());
    }
}
