/*
 * Runs after the draft cache request that follows a successful review publish, reaching the
 * activity through the parent ReviewPublishCallback. The activity finishes whatever the result is,
 * and a success calls shareAfterPublish first.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;

class PublishFollowUpCallback extends RouterCallBack {
    final ReviewPublishCallback parent;

    PublishFollowUpCallback(ReviewPublishCallback reviewPublishCallback, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.parent = reviewPublishCallback;
    }

    @Override // com.weltetia.app.reader.router.data.RouterCallBack
    public void onFail(int i, String str) {
        this.parent.activity.finish();
    }

    @Override // com.weltetia.app.reader.router.data.RouterCallBack
    public void onSuccess(Object obj) {
        // shareAfterPublish runs before finish(), so it still sees a live activity.
        this.parent.activity.shareAfterPublish();
        this.parent.activity.finish();
    }
}
