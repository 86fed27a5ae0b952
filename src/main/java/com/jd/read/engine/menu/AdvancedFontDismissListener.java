/*
 * When the attached popup is dismissed, tells the activity's system UI helper that no popup is
 * showing, reaching the activity through the owning listener's fragment.
 */
package com.jd.read.engine.menu;

class AdvancedFontDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final ReminderClickListener menu;

    AdvancedFontDismissListener(ReminderClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        menu.fragment.readerActivity.getSystemUiHelper().setPopupShowing(menu.fragment.readerActivity, false);
    }
}
