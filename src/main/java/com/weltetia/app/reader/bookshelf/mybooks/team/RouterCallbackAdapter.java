/*
 * Opens the screen named in a successful route result, using the fragment held by the owning
 * EbookInfoCallback; failures are ignored.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.command.ebook.EbookInfoRequest;
import com.weltetia.app.reader.router.result.RouteResult;
import com.weltetia.app.reader.router.ui.ActivityRouter;

/**
* description: 用于接受事件回调及执行后续操作
*/
class RouterCallbackAdapter extends EbookInfoRequest.OpenBookCallback {

    final EbookInfoCallback owner;

    RouterCallbackAdapter(EbookInfoCallback owner, LifecycleOwner lifecycleOwner){
        super(lifecycleOwner);
        this.owner = owner;
    }

    @Override
    public void onSuccess(RouteResult result) {
        // Once the fragment is detached, getActivity returns null, so no screen is started.
        if(owner.fragment.getActivity() != null){
            ActivityRouter.startActivityWithBundle(owner.fragment.getActivity(), result.getActivityTag(), result.getBundle());
        }
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
