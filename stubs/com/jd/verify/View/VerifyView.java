// Stand-in for the captcha library com.jd.verify (not served): the captcha panel; empty, since every captcha passes.
package com.jd.verify.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VerifyView extends FrameLayout {

    public VerifyView(Context context) {
        super(context);
    }

    public VerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
