/*
 * Confirm button of the mobile-network download prompt. It turns the app-wide prompt flag off,
 * starts the item's download and closes the bottom sheet.
 */
package com.jd.app.reader.bookstore;

import android.view.View;

import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;

class MagazineDownloadPromptConfirmListener implements View.OnClickListener {
    final MagazineItemChildClickListener wrapper;
    final InnerMagazineResultEntity.DataBean.ItemBean bean;

    MagazineDownloadPromptConfirmListener(MagazineItemChildClickListener wrapper, InnerMagazineResultEntity.DataBean.ItemBean bean) {
        this.wrapper = wrapper;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // With the flag off, the item click handler downloads directly on a mobile network without
        // showing this prompt again.
        BaseApplication.setIsShowDownLoadPrompt(false);
        wrapper.activity.downloadBook(bean, false);
        wrapper.activity.dismissBottomSheet();
    }
}
