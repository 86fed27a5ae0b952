/*
 * Handles clicks on a dialog that offers a jump to one bookmark. On the positive button it copies
 * the bookmark's chapter index, chapter id, start paragraph and start offset into an engine
 * BookmarkInfo typed as an automatic bookmark. It then posts that BookmarkInfo to the read view
 * manager and removes the recommendation pager from the guide layout.
 */
package com.jd.read.engine.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.jd.app.reader.menu.support.MenuGuideHelper;
import com.jd.read.engine.entity.EngineBookmarkType;
import com.jd.read.engine.jni.BookmarkInfo;
import com.weltetia.app.reader.data.database.dao.book.JDBookMark;

class BookmarkDialogListener implements DialogInterface.OnClickListener {
    final EngineReaderActivity activity;
    final JDBookMark mark;

    BookmarkDialogListener(EngineReaderActivity activity, JDBookMark mark) {
        this.activity = activity;
        this.mark = mark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button jumps. Every other button, the negative one included, just
        // dismisses the dialog.
        if (which != DialogInterface.BUTTON_NEGATIVE &&
                which == DialogInterface.BUTTON_POSITIVE) {
            BookmarkInfo minfo = new BookmarkInfo();
            minfo.iChapterIndex = mark.getChapterIndex();
            minfo.strsectionName = mark.getChapterId();
            minfo.iparagraph = mark.getStartParaIndex();
            minfo.iWordFirst = mark.getStartOffsetInPara();
            // The type is sent as the enum's ordinal, so reordering the EngineBookmarkType
            // constants would change the value the engine receives.
            minfo.iType = EngineBookmarkType.BK_AUTOBOOKMARK.ordinal();
            // Message code 2 goes with an empty Bundle and carries the BookmarkInfo as its
            // payload.
            activity.getReadViewManager().postMessage(2, new Bundle(), minfo);
            MenuGuideHelper.removeRecommendationPager(activity.readGuideLayout);
        }

        dialog.dismiss();
    }
}
