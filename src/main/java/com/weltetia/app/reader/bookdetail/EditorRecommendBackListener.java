/*
 * Click listener that makes a click on its view act like a back press on EditorRecommendActivity.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

class EditorRecommendBackListener implements View.OnClickListener {
    final EditorRecommendActivity activity;
    EditorRecommendBackListener(EditorRecommendActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
