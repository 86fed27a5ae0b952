/*
 * Makes a span of the privacy text clickable. A click opens the privacy protocol page in a
 * browser, and the span is drawn in the theme's blue with no underline.
 */
package com.weltetia.app.reader.logo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.weltetia.app.reader.router.jump.JumpRouter;

/**
 * 隐私协议跳转到网页
 */
class PrivacyProtocolSpan extends ClickableSpan {
    final  JdLogoActivity activity;

    PrivacyProtocolSpan(JdLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Any error while opening the page is caught and printed, so a failed launch only logs a
        // stack trace instead of propagating out of the click.
        try {
            JumpRouter.openInBrowser(activity, "https://api.reader.example/h5/protocol_privacy");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getResources().getColor(R.color.blue_theme));
        ds.setUnderlineText(false);
    }
}
