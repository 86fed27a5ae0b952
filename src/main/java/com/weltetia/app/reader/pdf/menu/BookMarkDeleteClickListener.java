/*
 * Handles a button tap on the bookmark fragment's delete dialog. On the positive button it
 * collects the ids of the bookmarks selected in the fragment's adapter. If none are selected it
 * shows a toast; otherwise it sends one background delete event carrying every id, and a
 * BookMarkDeleteCallback handles the result. The dialog is dismissed afterwards in every case
 * except an empty selection.
 */
package com.weltetia.app.reader.pdf.menu;

import android.content.DialogInterface;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;
import com.weltetia.app.reader.router.command.note.DeleteBookMarkEventParams;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.util.CollectionUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BookMarkDeleteClickListener implements OnButtonClickListener
{
    final PDFBookMarkFragment fragment;

    BookMarkDeleteClickListener(PDFBookMarkFragment pdfbookmarkfragment)
    {
        fragment = pdfbookmarkfragment;
    }

    @Override
    public void onButtonClick(BottomDialogBase bottomdialogbase, int which)
    {
        // Only the positive button deletes. Any other button skips straight to dismissing.
        if(which == DialogInterface.BUTTON_POSITIVE)
        {
            java.util.List list = new ArrayList();
            Long along[];
            RouterEvent routerevent;
            // Reads only the values of the selected-marks map, never its keys, and adds each
            // bookmark's id to the list.
            for(Iterator iterator = fragment.adapter.getSelectedMarks().values().iterator(); iterator.hasNext(); list.add(((JDBookMark)iterator.next()).getId()));
            if(CollectionUtils.isEmptyCollection(list))
            {
                // Returning here skips the dismiss below, so the dialog stays open after the
                // toast.
                ToastUtils.showToast(fragment.application, "\u60A8\u6CA1\u9009\u4E2D\u4EFB\u4F55\u4E66\u7B7E");
                return;
            } else
            {
                along = new Long[list.size()];
                routerevent = new DeleteBookMarkEventParams((Long[])list.toArray(along));
                routerevent.setCallBack(new BookMarkDeleteCallback(this, fragment));
                Router.executeBackground(routerevent);
            }
        }
        bottomdialogbase.dismiss();
    }
}
