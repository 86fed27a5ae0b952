/*
 * Click handler that submits a recommendation at once, with an empty message and an empty
 * signature, for the fragment's column and target.
 */
package com.jd.app.reader.tob.recommend;

import android.view.View;

class RecommendDirectListener implements View.OnClickListener {

    private final RecommendEditFragment fragment;

    RecommendDirectListener(RecommendEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitRecommend(fragment.columnId, "", "", fragment.targetId);
    }
}
