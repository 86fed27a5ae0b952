/*
 * Opens a web page for a contributor row picked in the author selection dialog that
 * BookDetailCoverHelper builds, then closes that dialog through the helper's shared dialog field.
 * Only content rows with a non-empty link react to a tap. Title rows and rows without a link are
 * ignored, and the dialog stays open.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltetia.app.reader.bookdetail.entity.BookDetailAuthorContentEntity;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.StringUtils;

class AuthorItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final BookDetailCoverHelper owner;
    private final CoreActivity activity;

    AuthorItemClickListener(BookDetailCoverHelper bookDetailCoverHelper, CoreActivity coreActivity) {
        this.owner = bookDetailCoverHelper;
        this.activity = coreActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The adapter holds the mixed title and content rows of the dialog list, so the row at
        // position i is read as the common entity type before its kind is checked.
        MultiItemEntity multiItemEntity = (MultiItemEntity) baseQuickAdapter.getData().get(i);
        if (multiItemEntity instanceof BookDetailAuthorContentEntity) {
            String contentUrl = ((BookDetailAuthorContentEntity) multiItemEntity).getContentUrl();
            if (!StringUtils.isEmpty(contentUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", contentUrl);
                ActivityRouter.startActivity(this.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
                // The helper assigns its dialog field just before it builds the list and installs
                // this listener, so the field is set by the time a row can be tapped.
                this.owner.dialog.dismiss();
            }
        }
    }
}
