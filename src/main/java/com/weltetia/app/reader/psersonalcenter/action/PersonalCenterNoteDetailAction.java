/*
 * Fetches the details of a single note by its id, with caching off, and hands the reply to
 * NoteDetailCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.NoteDetailRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/personalcenter/getNotesDetail")
public class PersonalCenterNoteDetailAction extends BaseDataAction<NoteDetailRequest> {
    @Override
    public void doAction(final NoteDetailRequest request) {
        RequestBundle requestBundle = new RequestBundle();
        requestBundle.url = ApiUrls.noteDetailUrl;
        requestBundle.useCache = false;
        // The tag is the endpoint URL, so every note-detail request carries the same tag whatever
        // the note id.
        requestBundle.tag = requestBundle.url;
        Map<String, String> map = new HashMap<>();
        // The note id is sent as a string in the headers map; for example, id 42 becomes "42".
        map.put("note_id", request.getNoteId() + "");
        requestBundle.headers = map;
        RequestHelper.getWithParams(requestBundle, new NoteDetailCallback(this,request));
    }
}
