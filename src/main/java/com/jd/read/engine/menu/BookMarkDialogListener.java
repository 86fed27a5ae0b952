/*
 * Handles the buttons of the bookmark delete dialog. On button -1 it collects the ids of every
 * mark the adapter reports as selected, sends them as one background delete request with a result
 * callback, then dismisses the dialog. Any other button only dismisses it.
 */
package com.jd.read.engine.menu;

import androidx.annotation.NonNull;

import com.jd.read.engine.entity.EngineBookMark;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class BookMarkDialogListener implements OnButtonClickListener {
    final EpubBookMarkFragment fragment;

    BookMarkDialogListener(@NonNull EpubBookMarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(BottomDialogBase dialog, int which) {
        // Only the value -1 starts a delete; every other button falls through to the dismiss at
        // the end.
        if (which == -1) {
            List<Long> idList = new ArrayList<>();
            Collection<EngineBookMark> select = fragment.adapter.getSelectedMarks().values();
            for (EngineBookMark mark : select) {
                idList.add(mark.getId());
            }
            // With nothing selected it shows a toast and returns before the dismiss, so the dialog
            // stays open.
            if (CollectionUtils.isEmptyCollection(idList)) {
                ToastUtils.showToast(fragment.context, "您没选中任何书签");
                return;
            } else {
                Long[] ids = new Long[idList.size()];
                DeleteBookMarkEventParams event = new DeleteBookMarkEventParams(idList.toArray(ids));
                // The callback reaches the fragment through this listener and uses the fragment as
                // its lifecycle owner.
                event.setCallBack(new BookMarkDeleteCallback(this, fragment));
                Router.executeBackground(event);
            }
        }
        dialog.dismiss();
    }
}
