package com.weltetia.app.reader.res.skin.attr;

import android.widget.Switch;

/**
 * android:thumb of a Switch.
 */
public class SwitchThumbAttr extends BaseAttr {

    public SwitchThumbAttr(Switch view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "thumb";
    }

    @Override
    public void skin() {
        ((Switch) view).setThumbDrawable(getDrawable());
    }
}
