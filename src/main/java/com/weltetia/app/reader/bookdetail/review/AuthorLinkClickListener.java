/*
 * Handles a tap on the contributor text on the book cover. With a link it opens that page in the
 * web view activity. Otherwise it shows the author selection dialog that BookDetailCoverHelper
 * prepared in its dialog field. With no link and no dialog, the tap does nothing.
 */
package com.weltetia.app.reader.bookdetail.review;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.tools.base.CoreActivity;
import com.weltetia.app.reader.tools.util.StringUtils;

class AuthorLinkClickListener implements View.OnClickListener {

    final BookDetailCoverHelper owner;
    /**
     * Null when the helper counted other than exactly one contributor, or when that one
     * contributor had no link; in both cases a tap falls through to the dialog.
     */
    private final String url;

    AuthorLinkClickListener(BookDetailCoverHelper bookDetailCoverHelper, String url, CoreActivity coreActivity) {
        this.owner = bookDetailCoverHelper;
        this.url = url;
        this.activity = coreActivity;
    }

    private final CoreActivity activity;

    @Override
    public void onClick(View view) {
        if (!StringUtils.isEmpty(this.url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", this.url);
            ActivityRouter.startActivity(this.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, bundle);
        } else if (this.owner.dialog != null) {
            this.owner.dialog.show();
        }
    }
}
