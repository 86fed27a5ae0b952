/*
 * Flips the activity's menuVisible flag whenever the popup menu closes, so the flag stays in step
 * with the popup.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener{

    final MyTeamBooksActivity activity;

    MenuDismissListener(MyTeamBooksActivity activity){
        this.activity = activity;
    }


    @Override
    public void onDismiss() {
        activity.menuVisible = !activity.menuVisible;
    }
}
