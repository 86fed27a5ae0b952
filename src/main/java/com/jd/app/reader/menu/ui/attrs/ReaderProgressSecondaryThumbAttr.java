package com.jd.app.reader.menu.ui.attrs;

import com.weltetia.app.reader.res.skin.attr.BaseAttr;
import com.weltetia.app.reader.res.views.ReaderProgressBar;

/**
 * app:rpb_secondary_thumb_color of the reader's ReaderProgressBar: colour of the mark of the previous position.
 */
public class ReaderProgressSecondaryThumbAttr extends BaseAttr {

    public ReaderProgressSecondaryThumbAttr(ReaderProgressBar view) {
        super(view);
    }

    @Override
    public String getSpaceName() {
        return "http://schemas.android.com/apk/res-auto";
    }

    @Override
    public String getAttrName() {
        return "rpb_secondary_thumb_color";
    }

    @Override
    public void skin() {
        ((ReaderProgressBar) view).setSecondaryThumbColor(getResources().getColor(resId, view.getContext().getTheme()));
    }
}
