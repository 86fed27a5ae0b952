package com.jd.app.reader.menu.ui.attrs;

import com.weltetia.app.reader.res.skin.attr.BaseAttr;
import com.weltetia.app.reader.res.views.ReaderProgressBar;

/**
 * app:rpb_bar_color of the reader's ReaderProgressBar: colour of the track.
 */
public class ReaderProgressBarColorAttr extends BaseAttr {

    public ReaderProgressBarColorAttr(ReaderProgressBar view) {
        super(view);
    }

    @Override
    public String getSpaceName() {
        return "http://schemas.android.com/apk/res-auto";
    }

    @Override
    public String getAttrName() {
        return "rpb_bar_color";
    }

    @Override
    public void skin() {
        ((ReaderProgressBar) view).setBarColor(getResources().getColor(resId, view.getContext().getTheme()));
    }
}
