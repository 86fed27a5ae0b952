package com.weltetia.app.reader.res.skin.attr;

import android.widget.Switch;

/**
 * android:track of a Switch.
 */
public class SwitchTrackAttr extends BaseAttr {

    public SwitchTrackAttr(Switch view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "track";
    }

    @Override
    public void skin() {
        ((Switch) view).setTrackDrawable(getDrawable());
    }
}
