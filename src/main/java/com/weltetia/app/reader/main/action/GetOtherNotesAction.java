/*
 * Fetches other readers' notes for one chapter of an ebook, from a local string cache when one is
 * present and from the chapter notes service otherwise. The cache key combines the user pin, ebook
 * id, document sign, chapter id and note type, and that key is passed to OtherNotesCallback along
 * with the request. parseNotes turns a cached response into note objects and leaves out the ones
 * marked personal.
 */
package com.weltetia.app.reader.main.action;

import android.util.Log;

import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.router.event.read.GetOtherNotesEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jd.android.arouter.facade.annotation.Route;
import com.jd.read.engine.entity.OtherNote;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestBundle;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/GetOtherNotesEvent")
public class GetOtherNotesAction extends BaseDataAction<GetOtherNotesEvent> {
    /**
     * Expects an object with a total count and an items array; a total of zero or less, or a JSON
     * error, gives an empty list, not null.
     */
    final List<OtherNote> parseNotes(String cacheStr) {
        List<OtherNote> items = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(cacheStr);
            if (object.optInt("total") > 0) {
                // The items value is read back as text and parsed again with Gson, so each element
                // can be mapped to OtherNote.
                JsonArray itemsJson = new JsonParser().parse(object.optString("items")).getAsJsonArray();
                Gson gson = new Gson();
                for (JsonElement json : itemsJson) {
                    OtherNote item = gson.fromJson(json, OtherNote.class);
                    // Personal notes are dropped: three items with one personal yield two notes.
                    if (!item.isPersonal()) {
                        items.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    @Override
    public void doAction(GetOtherNotesEvent event) {
        Map<String, String> headers = new HashMap<>();
        // Request parameters travel as headers, with note type and ebook id converted to strings.
        headers.put("note_type", event.getNoteType()+"");
        headers.put("ebook_id", event.getEbookId() + "");
        headers.put("chapter_itemref", event.getChapterId());
        // The sign is sent only when present, but the cache key below always has a slot for it; a
        // null sign is appended as the text null.
        if (!StringUtils.isEmpty(event.getDocumentSign())) {
            headers.put("document_sign", event.getDocumentSign());
        }
        // With pin abc, ebook 7, sign s, chapter c1 and type 1, the key is
        // abc_other_booknotes_7_s_c1_1.
        StringBuffer stringBuffer = new StringBuffer(UserManager.getInstance().getPin()).append("_other_booknotes_");
        stringBuffer.append(event.getEbookId()).append("_").append(event.getDocumentSign()).append("_").append(event.getChapterId()).append("_").append(event.getNoteType());
        String cachekey = stringBuffer.toString();
        //读取本地
        String cacheStr = CacheHelper.getString(cachekey);
        // A non-empty cached string answers without a network call, and the cache is not refreshed
        // on this path.
        if (!StringUtils.isEmpty(cacheStr)) {
	        Log.e("otherNotes_"+event.getNoteType(), cacheStr);
	        List<OtherNote> items = parseNotes(cacheStr);
            onRouterSuccess(event.getCallBack(), items);
        }else{
            RequestBundle requestBundle = new RequestBundle();
            requestBundle.url = ApiUrls.chapterNotesUrl;
            requestBundle.headers = headers;
            requestBundle.useCache = false;
	        Log.e("otherNotes", "----------==============" + requestBundle.url);
            // The cache key is passed to the callback along with the event.
            RequestHelper.getWithParams(requestBundle, new OtherNotesCallback(this,event,cachekey));
        }
    }
}
