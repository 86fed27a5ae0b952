/*
 * A clickable text span that forwards each click to the first element of its list and draws its
 * text in the given color with no underline. That element must be a View.OnClickListener.
 */
package com.weltetia.app.reader.bookdetail.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

class CoverClickSpan extends ClickableSpan {
    final BaseCoverView coverView;
    final int color;
    final List listeners;

    CoverClickSpan(BaseCoverView baseCoverView, int color, List list) {
        this.coverView = baseCoverView;
        this.color = color;
        this.listeners = list;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ((View.OnClickListener) listeners.get(0)).onClick(widget);
    }

    /**
     * Keeps the default link styling from super, then replaces its color and removes the
     * underline. An exception while doing so is printed rather than thrown.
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
