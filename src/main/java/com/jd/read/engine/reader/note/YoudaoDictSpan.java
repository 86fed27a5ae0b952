/*
 * When the note menu allows clicks, takes the note's text, URL-encodes it as UTF-8, appends it to
 * a dictionary lookup URL and opens that URL in the app's web view activity through the router.
 * The span is drawn in the supplied color without an underline.
 */
package com.jd.read.engine.reader.note;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import java.net.URLEncoder;

/** 有道词典跳转 span。 */
class YoudaoDictSpan extends ClickableSpan {
    final ReaderNoteMenu menu;
    final int color;

    YoudaoDictSpan(ReaderNoteMenu menu, int color) {
        this.menu = menu;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
    if (!menu.menuConfig.canClick()) return;

    String q = menu.listener.getNoteContentText();
    // Only non-empty text is encoded, so an empty string leaves the query value blank. If encoding
    // throws, the raw text is kept.
    if (!TextUtils.isEmpty(q)) {
        try {
            q = URLEncoder.encode(q, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String url = "http://m.youdao.com/dict?q=" + q;
    Bundle b = new Bundle();
    b.putString("title_name", "有道词典");
    b.putString("url", url);
    b.putBoolean("addCommonParams", false);
    ActivityRouter.startActivityWithBundle(menu.activity, ActivityTag.JD_WEBVIEW_ACTIVITY, b);
}

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
