/*
 * Picks the notebook screen after the check started by NotebookClickListener. A true answer opens
 * the creation screen; false, null and failure all open the list. Every path puts the same
 * FROM_ENGINE value under KYE_NOTEBOOK_LIST_FROM and starts from the fragment's current activity.
 */
package com.jd.app.reader.menu.ui;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.notebook.NoteBookListFromEnum;
import com.weltetia.app.reader.router.event.notebook.CheckNoteBooksCountEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class NotebookRouteCallback extends CheckNoteBooksCountEvent.CheckCallback {

    final NotebookClickListener listener;

    NotebookRouteCallback(NotebookClickListener listener, LifecycleOwner owner) {
        super(owner);
        this.listener = listener;
    }

    @Override
    public void onSuccess(Boolean result) {
        // true opens the notebook creation screen, otherwise the notebook list
        if (result != null && result){
            Bundle bundle = new Bundle();
            bundle.putInt("KYE_NOTEBOOK_LIST_FROM", NoteBookListFromEnum.FROM_ENGINE.getFrom());
            ActivityRouter.startActivityWithBundle(listener.fragment.getActivity(), ActivityTag.JD_NOTEBOOK_CREATE_ACTIVITY, bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("KYE_NOTEBOOK_LIST_FROM", NoteBookListFromEnum.FROM_ENGINE.getFrom());
            ActivityRouter.startActivityWithBundle(listener.fragment.getActivity(), ActivityTag.JD_NOTEBOOK_LIST_ACTIVITY, bundle);
        }

    }

    @Override
    public void onFail(int code, String msg) {
        // A failed check opens the same list screen as a false answer; the code and message are
        // not used.
        Bundle bundle = new Bundle();
        bundle.putInt("KYE_NOTEBOOK_LIST_FROM", NoteBookListFromEnum.FROM_ENGINE.getFrom());
        ActivityRouter.startActivityWithBundle(listener.fragment.getActivity(), ActivityTag.JD_NOTEBOOK_LIST_ACTIVITY, bundle);
    }
}
