/*
 * Router callback for a delete started from a review dialog listener. On success it closes the
 * listener's activity, and on failure it shows the returned message as a toast.
 */
package com.weltetia.app.reader.bookdetail;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.tools.util.ToastUtils;

class BookDeleteCallback extends RouterCallBack {
    final ReviewDialogClickListener outer;

    BookDeleteCallback(ReviewDialogClickListener reviewDialogClickListener, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.outer = reviewDialogClickListener;
    }

    @Override // com.weltetia.app.reader.router.data.RouterCallBack
    public void onFail(int i, String str) {
        // The toast uses the application of the outer listener's activity, and the failure code is
        // not used.
        ToastUtils.showToast(this.outer.activity.getApplication(), str);
    }

    @Override // com.weltetia.app.reader.router.data.RouterCallBack
    public void onSuccess(Object obj) {
        // The result object is ignored, and finishing the activity is the only success action.
        this.outer.activity.finish();
    }
}
