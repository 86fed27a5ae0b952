package com.jd.app.reader.menu.ui.attrs;

import com.weltetia.app.reader.res.skin.attr.BaseAttr;
import com.weltetia.app.reader.res.views.ReaderProgressBar;

/**
 * app:rpb_thumb_color of the reader's ReaderProgressBar: colour of the thumb.
 */
public class ReaderProgressThumbAttr extends BaseAttr {

    public ReaderProgressThumbAttr(ReaderProgressBar view) {
        super(view);
    }

    @Override
    public String getSpaceName() {
        return "http://schemas.android.com/apk/res-auto";
    }

    @Override
    public String getAttrName() {
        return "rpb_thumb_color";
    }

    @Override
    public void skin() {
        ((ReaderProgressBar) view).setThumbColor(getResources().getColor(resId, view.getContext().getTheme()));
    }
}
