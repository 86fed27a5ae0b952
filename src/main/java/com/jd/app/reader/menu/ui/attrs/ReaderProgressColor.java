package com.jd.app.reader.menu.ui.attrs;

import com.weltetia.app.reader.res.skin.attr.BaseAttr;
import com.weltetia.app.reader.res.views.ReaderProgressBar;

/**
 * app:rpb_progress_color of the reader's ReaderProgressBar: colour of the part already read.
 */
public class ReaderProgressColor extends BaseAttr {

    public ReaderProgressColor(ReaderProgressBar view) {
        super(view);
    }

    @Override
    public String getSpaceName() {
        return "http://schemas.android.com/apk/res-auto";
    }

    @Override
    public String getAttrName() {
        return "rpb_progress_color";
    }

    @Override
    public void skin() {
        ((ReaderProgressBar) view).setProgressColor(getResources().getColor(resId, view.getContext().getTheme()));
    }
}
