/*
 * Closes the menu fragments and opens the purchase screen for this book, passing its server id as
 * a one-element long array plus source and format tags.
 */
package com.weltetia.app.reader.pdf.menu;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class PayClickListener implements View.OnClickListener {
    final PDFMenuMainFragment fragment;

    PayClickListener(PDFMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.activity.popAllFragments();
        String bookId = fragment.activity.getBookServerId();
        // The server id string is parsed as a long; a non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        long[] ids = new long[]{Long.valueOf(bookId).longValue()};
        Bundle bundle = new Bundle();
        bundle.putLongArray("ids", ids);
        bundle.putInt("paySourceType", 1);
        // "PDF阅读主菜单" means PDF reading main menu, naming where the purchase started.
        bundle.putString("tagPayFrom", "PDF阅读主菜单");
        bundle.putString("tagPayFormat", "pdf");
        ActivityRouter.startActivityWithBundle(fragment.activity, ActivityTag.JD_PAY_PUBLISH_ACTIVITY, bundle);
    }
}
