/*
 * Checks the edit fragment's message and signature, then submits a recommendation through the
 * fragment. The message must not be empty. The signature may be empty only when the fragment holds
 * a default sign name.
 */
package com.jd.app.reader.tob.recommend;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

class RecommendSubmitListener implements View.OnClickListener {

    private final RecommendEditFragment fragment;

    RecommendSubmitListener(RecommendEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Editable contentText = fragment.contentEdit.getText();
        // A null Editable counts as empty, so the user is pointed to the direct-recommend button.
        if (contentText == null || TextUtils.isEmpty(contentText.toString())) {
            ToastUtils.showToast(fragment.context, "请输入赠言，或点击\"直接推荐\"");
            return;
        }
        Editable signText = fragment.signEdit.getText();
        // Passes when either the typed signature or the default sign name is present. For example,
        // empty text with signName set still goes through.
        if (signText == null || (TextUtils.isEmpty(signText.toString()) && StringUtils.isEmpty(fragment.signName))) {
            ToastUtils.showToast(fragment.context, "请输入署名");
            return;
        }
        // An empty signature falls back to the default sign name
        fragment.submitRecommend(fragment.columnId, contentText.toString(), StringUtils.isEmpty(signText.toString()) ? fragment.signName : signText.toString(), fragment.targetId);
    }
}
