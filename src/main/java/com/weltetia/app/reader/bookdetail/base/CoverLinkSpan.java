/*
 * A clickable span that hands any click on its text to the first entry of its list, cast to
 * View.OnClickListener. It paints that text in its stored color without an underline.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

class CoverLinkSpan extends ClickableSpan {
    final BaseCoverView coverView;
    final int color;
    final List listeners;

    CoverLinkSpan(BaseCoverView baseCoverView, int color, List list) {
        this.coverView = baseCoverView;
        this.color = color;
        this.listeners = list;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ((View.OnClickListener) listeners.get(0)).onClick(widget);
    }

    /**
     * The default link drawing from super is applied first and then overridden with the stored
     * color and no underline. Failures there are printed and ignored.
     */
    @Override
    public void updateDrawState(TextPaint paramTextPaint) {
        super.updateDrawState(paramTextPaint);
        try {
            paramTextPaint.setColor(color);
            paramTextPaint.setUnderlineText(false);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
