/*
 * Toggles the note color filter view on each click, creating it the first time it is needed.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.ui.NoteColorFilterView;

class BookNoteFilterClickListener implements android.view.View.OnClickListener {
    final EpubBookNoteFragment fragment;

    BookNoteFilterClickListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        // The view is built once with its filter listener and cached on the fragment, so later
        // clicks reuse the same view.
        if (fragment.bottomMenu == null) {
            fragment.bottomMenu = new NoteColorFilterView(fragment.readerActivity, fragment.colorSelectLayout);
            fragment.bottomMenu.setFilterListener(new BookNoteFilterListener(fragment));
        }
        // A click while it is showing hides it with an animation instead of showing it again.
        if (fragment.bottomMenu.isShowing()) {
            fragment.bottomMenu.hideWithAnimation();
        } else {
            fragment.bottomMenu.show();
        }
    }
}
