/*
 * Click handler for the download prompt. It turns off the app-wide flag that shows the prompt,
 * starts a non-update download of the captured item through the parent's fragment, then closes the
 * action dialog.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.tools.base.BaseApplication;

class DownloadPromptClickListener implements View.OnClickListener {
        final PublishChildClickListener parent;
        final MyBooksEntity.DataBean.ItemsBean bean;

        DownloadPromptClickListener(PublishChildClickListener parent, MyBooksEntity.DataBean.ItemsBean bean) {
            this.parent = parent;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            BaseApplication.setIsShowDownLoadPrompt(false);
            this.parent.fragment.startDownload(bean, false);
            this.parent.fragment.dismissActionDialog();
        }
    }
