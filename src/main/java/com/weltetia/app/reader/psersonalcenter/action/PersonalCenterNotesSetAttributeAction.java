/*
 * Sends a request that changes a note's private flag, routed at /personalcenter/setNotesAttribute.
 * The note id and the private value are packed into a JSON object and posted to
 * ApiUrls.notePrivateUrl. SetNoteAttributeCallback handles the reply.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.NoteAttributeParams;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personalcenter/setNotesAttribute")
public class PersonalCenterNotesSetAttributeAction extends BaseDataAction<NoteAttributeParams> {
    @Override
    public void doAction(final NoteAttributeParams event) {
        final RequestOptions options = new RequestOptions();
        options.url = ApiUrls.notePrivateUrl;
        options.useCache = false;
        options.body = options.url;

        final JSONObject object = new JSONObject();

        // If a put throws JSONException, the stack trace is printed and the request is still sent
        // with whatever fields were added before the exception.
        try {
            object.put("note_id", event.getNoteId());
            object.put("private", event.getPrivate());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        options.encoding = object.toString();
        RequestHelper.postWithParams(options, new SetNoteAttributeCallback(this, event));
    }
}
