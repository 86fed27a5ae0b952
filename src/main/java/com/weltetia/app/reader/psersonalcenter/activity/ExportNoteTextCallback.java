/*
 * Handles the result of exporting note text from the notes list. The stored tabIndex picks the
 * action: a tip dialog, sharing the exported file, or opening the mail screen with the book name
 * and text.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.event.personalcenter.StringPair;
import com.weltetia.app.reader.router.event.read.ExportNoteTextEvent;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class ExportNoteTextCallback extends ExportNoteTextEvent.ResultObserver {
    /**
     * 0 shows the tip dialog, 1 shares, 2 opens mail; any other value does nothing.
     */
    final int tabIndex;
    final PersonalCenterNotesListActivity activity;

    ExportNoteTextCallback(PersonalCenterNotesListActivity activity, LifecycleOwner owner, int tabIndex) {
        super(owner);
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onSuccess(Map<String, String> data) {
        // Null data ends the call with no action.
        if (data == null) {
            return;
        }
        String tipTitle = data.get("TipTitle");
        String tipContent = data.get("TipContent");
        String notePath = data.get("NoteFilePath");
        String noteText = data.get("NoteContent");
        switch (tabIndex) {
            case 0:
                activity.showNoteDialog(tipTitle, tipContent);
                break;
            case 1:
                activity.share(notePath, noteText);
                break;
            case 2:
                ActivityRouter.startActivity(activity, ActivityTag.JD_MY_SEND_MAIL_ACTIVITY);
                // The pair is posted sticky, so EventBus keeps it for a subscriber that registers
                // after the mail screen starts.
                EventBus.getDefault().postSticky(new StringPair(activity.bookName, noteText));
                break;
        }
    }

    /**
     * Export failures are ignored with no user feedback.
     */
    @Override
    public void onFail(int code, String msg) {
    }
}
