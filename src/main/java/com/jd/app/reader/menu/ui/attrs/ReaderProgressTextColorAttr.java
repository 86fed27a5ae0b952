package com.jd.app.reader.menu.ui.attrs;

import com.weltetia.app.reader.res.skin.attr.BaseAttr;
import com.weltetia.app.reader.res.views.ReaderProgressBar;

/**
 * app:rpb_text_color of the reader's ReaderProgressBar: colour of the text drawn on the bar.
 */
public class ReaderProgressTextColorAttr extends BaseAttr {

    public ReaderProgressTextColorAttr(ReaderProgressBar view) {
        super(view);
    }

    @Override
    public String getSpaceName() {
        return "http://schemas.android.com/apk/res-auto";
    }

    @Override
    public String getAttrName() {
        return "rpb_text_color";
    }

    @Override
    public void skin() {
        ((ReaderProgressBar) view).setTextColor(getResources().getColor(resId, view.getContext().getTheme()));
    }
}
