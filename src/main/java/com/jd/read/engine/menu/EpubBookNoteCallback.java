/*
 * Acts on the result of a note-text export according to the action code fixed at construction: it
 * shows a dialog, shares the exported notes, or opens the mail screen with the note text. Values
 * are read from the result map by key, so a missing key passes null along.
 */
package com.jd.read.engine.menu;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.personalcenter.StringPair;
import com.weltetia.app.reader.router.event.read.ExportNoteTextEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class EpubBookNoteCallback extends ExportNoteTextEvent.ResultObserver {

    final int action;
    final EpubBookNoteFragment fragment;

    EpubBookNoteCallback(EpubBookNoteFragment fragment, LifecycleOwner owner, int action) {
        super(owner);
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onSuccess(Map<String, String> stringStringMap) {
        String strTipTitle = stringStringMap.get("TipTitle");
        String strTipContent = stringStringMap.get("TipContent");
        String mStrNoteFilePath = stringStringMap.get("NoteFilePath");
        String mStrNoteContent = stringStringMap.get("NoteContent");

        // Codes other than 0, 1 and 2 fall through the switch and do nothing, and failures are
        // ignored as well.
        switch (action) {
            case 0: {
                fragment.showMessageDialog(strTipTitle, strTipContent);
                break;
            }
            case 1: {
                fragment.shareNotes(mStrNoteFilePath, mStrNoteContent);
                break;
            }
            case 2: {
                ActivityRouter.startActivity(fragment.getActivity(), ActivityTag.JD_MY_SEND_MAIL_ACTIVITY);
                // Posted as sticky so that the mail activity started just above still receives the
                // book name and note text after it registers.
                EventBus.getDefault().postSticky(new StringPair(fragment.bookName, mStrNoteContent));
                break;
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
