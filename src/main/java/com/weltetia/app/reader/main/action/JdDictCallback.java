/*
 * Parses a dictionary lookup response into a list of JDDictionary entries and reports it to the
 * event's callback. Only an HTTP 200 with result_code 0 is parsed. Each element of the data array
 * becomes one entry, filled from sequence, full_text and the optional key_word and analysis
 * objects. Every failure path reports code 0 with one of three fixed messages: one for a request
 * failure, one for a non-200 status, and one shared by a non-zero result code and malformed JSON.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;
import com.weltetia.app.reader.router.event.main.JdDictEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JdDictCallback extends ParamCallback {
    final GetJdDictAction owner;
    final JdDictEvent router;

    JdDictCallback(GetJdDictAction getJdDictAction, JdDictEvent event) {
        this.owner = getJdDictAction;
        this.router = event;
    }

    @Override
    public void onFailure(int code, Headers headers, Throwable throwable) {
        // A transport failure reports code 0 with a fixed message string.
        this.owner.onRouterFail(this.router.getCallBack(), 0, "\u672a\u627e\u5230");
    }

    @Override
    public void onSuccess(int code, Headers headers, String body) {
        if (code == 200) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // optInt returns 0 when result_code is missing, so a response without that key
                // takes the success path.
                if (jsonObject.optInt("result_code") == 0) {
                    List arrayList = new ArrayList();
                    // getJSONArray throws JSONException when data is missing or is not an array,
                    // which lands in the catch below.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JDDictionary dictionary = new JDDictionary();
                        JSONObject itemObject = jsonArray.getJSONObject(index);
                        dictionary.setSequence(itemObject.optString("sequence"));
                        // key_word and analysis are optional; when either is absent, its wordage
                        // and keyword, or pronounce and explain-group, fields stay unset.
                        JSONObject optJSONObject = itemObject.optJSONObject("key_word");
                        if (optJSONObject != null) {
                            dictionary.setWordage(optJSONObject.optInt("wordage"));
                            dictionary.setKeyWord(optJSONObject.optString("text"));
                        }
                        // optString yields an empty string when full_text is missing.
                        dictionary.setFullText(itemObject.optString("full_text"));
                        optJSONObject = itemObject.optJSONObject("analysis");
                        if (optJSONObject != null) {
                            dictionary.setPronounce(optJSONObject.optString("pronounce"));
                            dictionary.setExplainGroup(optJSONObject.optString("explain_group"));
                        }
                        arrayList.add(dictionary);
                    }
                    // The list, possibly empty, is delivered only after every element has parsed;
                    // one element that is not an object throws and aborts the whole result.
                    this.owner.onRouterSuccess(this.router.getCallBack(), arrayList);
                    return;
                }
                this.owner.onRouterFail(this.router.getCallBack(), 0, "\u8bf7\u7a0d\u540e\u518d\u8bd5");
            } catch (JSONException e) {
                e.printStackTrace();
                this.owner.onRouterFail(this.router.getCallBack(), 0, "\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        } else {
            this.owner.onRouterFail(this.router.getCallBack(), 0, "\u68c0\u67e5\u7f51\u7edc");
        }
    }
}
