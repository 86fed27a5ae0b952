package com.weltetia.app.reader.res.skin.attr;

import android.view.View;

/**
 * android:background of any view: a colour or a drawable.
 */
public class BackgroundAttr extends BaseAttr {

    public BackgroundAttr(View view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "background";
    }

    @Override
    public void skin() {
        if (isColor()) {
            view.setBackgroundColor(getResources().getColor(resId, view.getContext().getTheme()));
        } else {
            view.setBackground(getDrawable());
        }
    }
}
