package com.weltetia.app.reader.res.skin.attr;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One skinnable attribute of one view: the layout attribute it reads (namespace + name) and how it
 * applies the skin resource (resId) to the view.
 */
public abstract class BaseAttr {
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    protected final View view;
    protected int resId;

    protected BaseAttr(View view) {
        this.view = view;
    }

    /** Name of the layout attribute that holds the default resource. */
    public abstract String getAttrName();

    public String getSpaceName() {
        return ANDROID_NAMESPACE;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /** Applies resId to the view. */
    public abstract void skin();

    protected Resources getResources() {
        return view.getResources();
    }

    protected boolean isColor() {
        return "color".equals(getResources().getResourceTypeName(resId));
    }

    protected Drawable getDrawable() {
        return getResources().getDrawable(resId, view.getContext().getTheme());
    }
}
