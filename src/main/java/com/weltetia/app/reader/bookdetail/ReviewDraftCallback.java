/*
 * Restores a saved review draft into the review-writing screen's text field and rating bar. JSON
 * drafts give both content and rating. Other drafts fill only the text and reset the rating to 0.
 * Failures leave the form as it is.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReviewDraftCallback extends RouterCallBack {
    final BookReviewToWriteActivity activity;

    ReviewDraftCallback(BookReviewToWriteActivity activity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // A null result leaves the form unchanged.
        if (obj == null) {
            return;
        }
        String clean = obj.toString();
        int starLevel = 0;
        // A draft holding both keys is JSON; any other draft is shown as plain text
        if (clean.contains("KEY_REVIEW_RATE") && clean.contains("KEY_REVIEW_CONTENT")) {
            String textContent = null;
            try {
                JSONObject json = new JSONObject(clean);
                if (json.has("KEY_REVIEW_CONTENT")) {
                    textContent = json.getString("KEY_REVIEW_CONTENT");
                }
                if (json.has("KEY_REVIEW_RATE")) {
                    starLevel = json.getInt("KEY_REVIEW_RATE");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The content read from the JSON replaces the raw string. If parsing throws,
            // textContent stays null and starLevel keeps any value already read.
            clean = textContent;
        }
        activity.reviewEditText.setText(clean);
        // The cursor moves to the end of the restored text.
        activity.reviewEditText.setSelection(activity.reviewEditText.getText().length());
        activity.ratingBar.setProgress(starLevel);
    }

    @Override
    public void onFail(int i, String str) {
    }
}
