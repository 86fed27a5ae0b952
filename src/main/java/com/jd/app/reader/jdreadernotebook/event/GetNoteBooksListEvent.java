/*
 * Router event without parameters, routed by its tag to GetNoteBooksListAction. Its callback
 * receives the list of active notes, or null when there are none.
 */
package com.jd.app.reader.jdreadernotebook.event;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.notebooks.NoteBook;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;

import java.util.List;

public class GetNoteBooksListEvent extends RouterEvent {

    @Override
    public String getTag() {
        return "/notebook/getNoteBooksList";
    }

    public static abstract class GetNoteBooksListCallback extends RouterCallBack<List<NoteBook>> {
        public GetNoteBooksListCallback(LifecycleOwner owner) {
            super(owner);
        }
    }
}
