/*
 * Hands the community read-history result to CommunityFragment.bindReadHistory. A failure passes
 * null, so bindReadHistory has to accept a null bean. Unlike CommentListCallback, no
 * page-destroyed check is made.
 */
package com.jd.app.reader.tob.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.tob.recommend.event.CommunityReadHistoryInfoEvent;
import com.weltetia.app.reader.data.entity.tob.TobCommunityReadHistoryInfoResult;

class ReadHistoryCallback extends CommunityReadHistoryInfoEvent.CommunityReadHistoryInfoCallback {

    final CommunityFragment fragment;
    ReadHistoryCallback(CommunityFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(TobCommunityReadHistoryInfoResult.DataBean data) {
        fragment.bindReadHistory(data);
    }

    @Override
    public void onFail(int errorCode, String message) {
        fragment.bindReadHistory(null);
    }
}
