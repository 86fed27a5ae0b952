/*
 * Result callback for a bookmark delete request, bound to the lifecycle owner passed to the
 * superclass.
 */
package com.weltetia.app.reader.pdf.menu;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;

class BookMarkDeleteCallback extends DeleteBookMarkEventParams.Callback {
    final BookMarkDeleteClickListener owner;

    BookMarkDeleteCallback(BookMarkDeleteClickListener deleteListener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.owner = deleteListener;
    }

    public void onFail(int code, String message) {
    }

    /**
     * Reload runs before leaving edit mode, so the list shown after editing already lacks the
     * deleted marks.
     */
    public void onSuccess(Void result) {
        owner.fragment.loadMarks();
        owner.fragment.setEditMode(false);
    }
}
