/*
 * Clickable span for the note menu that, when the menu allows clicks, URL-encodes the note's text
 * as UTF-8 and builds an encyclopedia search URL from it. It then opens that URL in the app's web
 * view activity through the router, passing a title, the URL and addCommonParams set to false. The
 * span draws in the given color with no underline.
 */
package com.jd.read.engine.reader.note;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class BaikeSpan extends ClickableSpan {
   final  ReaderNoteMenu menu;
   final  int color;

    BaikeSpan(ReaderNoteMenu menu, int color) {
        this.menu = menu;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
    if (!menu.menuConfig.canClick()) return;

    String word = menu.listener.getNoteContentText();
    String encoded = null;
    try {
        // URLEncoder turns spaces into plus signs, so "a b" is sent as "a+b".
        encoded = URLEncoder.encode(word, "UTF-8");
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }

    String url = String.format("https://baike.baidu.com/search/word?word=%s", encoded);
    Bundle b = new Bundle();
    b.putString("title_name", "百度百科");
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
