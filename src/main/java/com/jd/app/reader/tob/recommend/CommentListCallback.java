/*
 * Forwards one page of community comments to CommunityFragment.onCommentsLoaded. The refresh flag
 * from the request travels with it: refresh and retry pass true, load-more passes false. A failure
 * is reported as null data.
 */
package com.jd.app.reader.tob.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.tob.recommend.event.CommunityCommentListEvent;
import com.weltetia.app.reader.data.entity.tob.TobCommentListResult;

class CommentListCallback extends CommunityCommentListEvent.CommunityCommentListCallback{

    final CommunityFragment fragment;
    final boolean refresh;
    CommentListCallback(CommunityFragment fragment, LifecycleOwner owner, boolean refresh) {
        super(owner);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(TobCommentListResult.DataBean data) {
        // Results that arrive after the page is destroyed are dropped in both branches.
        if(!fragment.isPageDestroyed()){
            fragment.onCommentsLoaded(data,refresh);
        }
    }

    @Override
    public void onFail(int errorCode, String message) {
        if(!fragment.isPageDestroyed()){
            fragment.onCommentsLoaded(null,refresh);
        }
    }
}
