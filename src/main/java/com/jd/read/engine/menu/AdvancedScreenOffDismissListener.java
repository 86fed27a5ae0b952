/*
 * Dismiss listener for the screen-off popup: it clears the popup-showing flag on the activity's
 * system UI helper, reaching the activity via the opening listener's fragment.
 */
package com.jd.read.engine.menu;

class AdvancedScreenOffDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final AdvancedScreenOffClickListener menu;

    AdvancedScreenOffDismissListener(AdvancedScreenOffClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        menu.fragment.readerActivity.getSystemUiHelper().setPopupShowing(menu.fragment.readerActivity, false);
    }
}
