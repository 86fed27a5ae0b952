package com.weltetia.app.reader.res.skin.attr;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * android:drawableBottom of a TextView.
 */
public class TextDrawableBottomAttr extends BaseAttr {

    public TextDrawableBottomAttr(TextView view) {
        super(view);
    }

    @Override
    public String getAttrName() {
        return "drawableBottom";
    }

    @Override
    public void skin() {
        TextView textView = (TextView) view;
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawables[3] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
