/*
 * Observes the result of a bookmark delete request for a lifecycle owner and, on success, reloads
 * the owning fragment's bookmark list, asks the reader to jump now and leaves edit mode.
 */
package com.jd.read.engine.menu;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;

class BookMarkDeleteCallback extends DeleteBookMarkEventParams.DeleteResultObserver
{
    final BookMarkDialogListener outer;

    BookMarkDeleteCallback(@NonNull BookMarkDialogListener outer, @NonNull LifecycleOwner owner)
    {
        super(owner);
        this.outer = outer;
    }

    @Override
    public void onSuccess(Void data)
    {
        outer.fragment.reloadBookMarks();
        outer.fragment.readerActivity.requestJumpNow();
        outer.fragment.applyEditMode(false);
    }

    @Override
    public void onFail(int errCode, String msg)
    {

    }
}
