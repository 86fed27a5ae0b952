/*
 * Mails a book's notes. It packs the book name, the note content and the target e-mail address
 * into one JSON object, posts it uncached to the send-notes-mail endpoint, and hands the reply to
 * ExportNoteCallback.
 */
package com.weltetia.app.reader.psersonalcenter.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.event.ExportNoteRequest;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.network.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personalcenter/PersonalCenterExportNoteEvent")
public class PersonalCenterExportNoteAction extends BaseDataAction<ExportNoteRequest> {

    @Override
    public void doAction(ExportNoteRequest request) {
        RequestOptions options = new RequestOptions();
        String url = ApiUrls.sendNotesMailUrl;
        options.url = url;
        options.useCache = false;
        options.body = options.url;
        JSONObject json = new JSONObject();
        // A JSONException is only printed, and the request still goes out with whatever keys were
        // added before it. A null field is left out, because JSONObject.put with a null value
        // removes the key.
        try {
            json.put("ebook_name", request.getEbookName());
            json.put("content", request.getContent());
            json.put("email", request.getEmail());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text becomes the payload carried in the encoding field.
        options.encoding = json.toString();
        RequestHelper.postWithParams(options, new ExportNoteCallback(this, request));
    }
}
