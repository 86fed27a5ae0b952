/*
 * A web view that, on every intercept check, tells the parent given to setParent whether that
 * parent may intercept touches, based on disallowIntercept. With no parent set it behaves like
 * JdWebView.
 */
package com.jd.app.reader.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class InnerWebView extends JdWebView {

    private ViewParent parent;

    /**
     * Defaults to false, so the parent may intercept until setDisallowIntercept(true) is called.
     */
    private boolean disallowIntercept = false;

    public InnerWebView(Context context) {
        super(context);
    }

    public InnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public void setParent(ViewParent parent) {
        this.parent = parent;
    }
}
