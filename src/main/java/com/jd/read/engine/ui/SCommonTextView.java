/*
 * TextView that always uses white text and the app's common text size. Every constructor chains to
 * the three-argument one. That constructor applies the style after super, so these values override
 * any colour or size from XML attributes.
 */
package com.jd.read.engine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jd.app.reader.R;

@SuppressLint("AppCompatCustomView")
public class SCommonTextView extends TextView {
    public SCommonTextView(Context context) {
        this(context, null);
    }

    private void applyStyle(Context context) {
        this.setTextColor(context.getResources().getColor(android.R.color.white));
        // Size comes from a pixel dimension and is set in raw pixels, so it is not scaled again.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_text_size));
    }

    public SCommonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SCommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context);
    }

}
