package com.jd.app.reader.menu.ui.attrs;

import com.weltetia.app.reader.res.skin.attr.BaseAttr;
import com.weltetia.app.reader.res.views.PlayerStatusSuspendedView;

/**
 * android:foreground of the floating audio player view (a shade over it at night).
 */
public class PlayerStatusSuspendedForgroundAttr extends BaseAttr {

    public PlayerStatusSuspendedForgroundAttr(PlayerStatusSuspendedView view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "foreground";
    }

    @Override
    public void skin() {
        view.setForeground(getDrawable());
    }
}
