/*
 * Parses one page of a paged search response and drives the next request. Ids from data.items are
 * added to the shared results list. A non-empty page schedules a SearchPageDelayTask on the main
 * looper, while an empty page calls requestSearchPage at once with true as the last flag.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.app.reader.tools.network.ParamCallback;

import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchPageResponseCallback extends ParamCallback {

    final LocalFileInputSearchFragment fragment;
    final int page;
    final int pageNum;
    final int count;
    final List results;

    SearchPageResponseCallback(LocalFileInputSearchFragment fragment, int page, int pageNum, int count, List results) {
        this.fragment = fragment;
        this.page = page;
        this.pageNum = pageNum;
        this.count = count;
        this.results = results;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String string) {
        try {
            JSONObject json = new JSONObject(string);
            int resultCode = json.getInt("result_code");
            // Any result_code other than 0 ends the chain here, with no further request.
            if (resultCode == 0) {
                JSONArray items = json.getJSONObject("data").getJSONArray("items");
                int length = items.length();
                if (length <= 0) {
                    // Here length is 0, so count is passed on unchanged.
                    fragment.requestSearchPage(page, pageNum + 1, count + length, results, true);
                } else {
                    for (int i = 0; i < length; i++) {
                        JSONObject object = items.getJSONObject(i);
                        long id = object.getLong("ebook_id");
                        results.add(id);
                    }
                    // The wait grows with page: page 2 waits 1000 ms, and page 0 posts with no
                    // delay.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new SearchPageDelayTask(this, length), page * 500);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is logged and stops the chain.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {

    }
}
