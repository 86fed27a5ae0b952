/*
 * Handles the reply to a recommendation-message request. On a non-empty body it deletes the
 * previously stored rows it was given and parses the "data" array into JDRecommendModel rows
 * stamped with the book, user and team passed at construction. It then inserts those rows and
 * returns the same list. Every failure goes to the action's onRouterFail with -1 and "no data".
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;

import com.weltetia.app.reader.data.cache.RecommendRepository;
import com.weltetia.app.reader.data.database.dao.team.JDRecommendModel;
import com.weltetia.app.reader.router.event.main.RecommendMsgEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendMsgCallback extends ParamCallback {
    final GetRecommendMsgAction action;
    final RecommendMsgEvent request;
    /**
     * Previously stored rows handed in by the action; they are deleted as soon as a non-empty
     * reply arrives.
     */
    final List books;
    final RecommendRepository dao;
    final long bookId;
    final String userId;
    final String teamId;

    RecommendMsgCallback(GetRecommendMsgAction action, RecommendMsgEvent request, List books, RecommendRepository dao, long bookId, String useId,String teamId) {
        this.action = action;
        this.request = request;
        this.books = books;
        this.dao = dao;
        this.bookId = bookId;
        this.userId = useId;
        this.teamId=teamId;
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        action.onRouterFail(request.getCallBack(), -1, "no data");
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String response) {

        // An empty body fails before any stored rows are touched.
        if (TextUtils.isEmpty(response)) {
            action.onRouterFail(request.getCallBack(), -1, "no data");
            return;
        }
        // The old rows are deleted before parsing, so a reply with a nonzero result_code or
        // malformed JSON still leaves the store without them and inserts nothing new.
        if (!CollectionUtils.isEmptyCollection(books)) {
            dao.deleteItems(books);
        }
        List<JDRecommendModel> newBooks = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing result_code throws JSONException and ends in the catch below.
            int resultCode = jsonObject.getInt("result_code");
            if (resultCode == 0) {
                JSONArray data = jsonObject.getJSONArray("data");
                int size = data.length();
                for (int index = 0; index < size; index++) {
                    JSONObject item = data.getJSONObject(index);
                    // name and content are required and throw when absent; reco_sign is optional
                    // and becomes an empty string when missing.
                    String sendName = item.getString("name");
                    String sendMsg = item.getString("content");
                    String sendSign = item.optString("reco_sign");

                    JDRecommendModel model = new JDRecommendModel();
                    model.setBookId(bookId);
                    model.setUserId(userId);
                    model.setTeamId(teamId);
                    model.setSendName(sendName);
                    model.setSendSign(sendSign);
                    model.setSendMsg(sendMsg);
                    newBooks.add(model);
                }
                // An empty data array yields success with an empty list.
                dao.insertAll(newBooks);
                action.onRouterSuccess(request.getCallBack(), newBooks);

            } else {
                action.onRouterFail(request.getCallBack(), -1, "no data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            action.onRouterFail(request.getCallBack(), -1, "no data");
        }
    }
}
