/*
 * An EditText that draws its own hint. At construction it takes the hint given by the attributes,
 * clears the built-in one, and prepares a paint with the field's text size and a left offset read
 * from a dimension resource. onDraw then paints the saved hint whenever the field is empty: at
 * that fixed left offset, vertically centred, and in the color the hint color list gives for the
 * current drawable state.
 */
package com.jd.app.reader.login.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.jd.app.reader.R;

public class FixedCursorEditText extends AppCompatEditText {

    private CharSequence hintText;
    private int hintColor;
    private Paint hintPaint;
    private int hintPaddingLeft;

    public FixedCursorEditText(Context context) {
        this(context, null);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        // Passes the editTextStyle theme attribute as the default style.
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHintAttributes(context, attrs, defStyleAttr);
    }

    private void initHintAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        hintText = getHint();
        // Clearing the built-in hint keeps the framework from drawing it as well, so only the copy
        // painted in onDraw is shown.
        setHint("");
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        hintPaint.setTextSize(getTextSize());
        hintPaint.setTextAlign(Paint.Align.LEFT);
        hintPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.login_padding_left_dimen);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(hintText) && TextUtils.isEmpty(getText())) {
            canvas.save();
            ColorStateList hintTextColors = getHintTextColors();
            if (hintTextColors != null) {
                // The color is looked up for the current drawable state, with 0 as the fallback,
                // and the paint is updated only when the color changes.
                int color = hintTextColors.getColorForState(getDrawableState(), 0);
                if (color != hintColor) {
                    hintColor = color;
                    hintPaint.setColor(hintColor);
                }
            }

            Paint.FontMetricsInt fontMetrics = hintPaint.getFontMetricsInt();
            // Places the baseline so the text box is vertically centred: offsetY = (height -
            // bottom + top) / 2 - top. With height 100, top -30 and bottom 8 this gives (100 - 8 -
            // 30) / 2 + 30 = 61, which leaves 31 pixels above and below the text.
            int offsetY = getHeight() - fontMetrics.bottom;
            offsetY += fontMetrics.top;
            offsetY = offsetY/2 - fontMetrics.top;
            canvas.drawText(hintText, 0, hintText.length(), hintPaddingLeft, offsetY, hintPaint);
            canvas.restore();
        }
    }

}
