/*
 * Receives the result of a recommend operation started from the edit fragment. On success it shows
 * a toast, posts a RecommendSuccessEvent on the default EventBus, notifies the fragment's
 * activity, hides the keyboard and finishes editing. On failure it only shows a toast.
 */
package com.jd.app.reader.tob.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.tob.recommend.action.OperateRecommendColumnsEvent;
import com.weltetia.app.reader.tools.event.RecommendSuccessEvent;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class RecommendEditCallback extends OperateRecommendColumnsEvent.OperateRecommendColumnsCallback {

    private final RecommendEditFragment fragment;

    RecommendEditCallback(RecommendEditFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void result) {
        ToastUtils.showToast(fragment.context, "推荐成功！");
        EventBus.getDefault().post(new RecommendSuccessEvent());
        fragment.activity.onRecommendSuccess();
        KeyboardUtils.hideKeyboard(fragment.contentEdit, fragment.context);
        fragment.finishEdit();
    }

    @Override
    public void onFail(int code, String message) {
        ToastUtils.showToast(fragment.context, "推荐失败");
    }
}
