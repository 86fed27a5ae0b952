package com.weltetia.app.reader.res.skin.attr;

import android.widget.SeekBar;

/**
 * android:thumb of a SeekBar.
 */
public class SeekBarAttr extends BaseAttr {

    public SeekBarAttr(SeekBar view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "thumb";
    }

    @Override
    public void skin() {
        ((SeekBar) view).setThumb(getDrawable());
    }
}
