package com.weltetia.app.reader.res.edittext.materialedittext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.res.edittext.materialedittext.validator.TextValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText with an optional floating label (the hint moves above the text) and a character
 * counter drawn under the text. The counter's texts and colour can come from a TextCounter.
 */
public class MaterialEditText extends AppCompatEditText {
    boolean floatingLabelEnabled;
    boolean floatingLabelShown;
    boolean highlightFloatingLabel;
    boolean validateOnFocusLost;
    View.OnFocusChangeListener outerFocusChangeListener;

    private float floatingLabelFraction;
    private float focusFraction;
    private ObjectAnimator labelAnimator;
    private ObjectAnimator labelFocusAnimator;
    private int minCharacters;
    private int maxCharacters;
    private int errorColor = 0xFFE7492E;
    private int baseColor = 0xFF999999;
    private CharSequence error;
    private TextCounter textCounter;
    private final List<TextValidator> validators = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Supplies the counter's texts and error colour. */
    public abstract static class TextCounter {
        public abstract int errorColor(int defaultColor);

        /** Shown when the text is longer than the limit. */
        public abstract String formatOverflowText(boolean rtl, int count, int minCharacters, int maxCharacters);

        /** Shown while the text is within the limit. */
        public abstract String formatRemainingText(boolean rtl, int count, int minCharacters, int maxCharacters);

        /** Shown when there is no limit. */
        public abstract String formatHelperText(boolean rtl, int count, int minCharacters, int maxCharacters);
    }

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        floatingLabelEnabled = typedArray.getBoolean(R.styleable.MaterialEditText_met_floatingLabel, false);
        highlightFloatingLabel = typedArray.getBoolean(R.styleable.MaterialEditText_met_highlightFloatingLabel, true);
        validateOnFocusLost = typedArray.getBoolean(R.styleable.MaterialEditText_met_validateOnFocusLost, false);
        minCharacters = typedArray.getInt(R.styleable.MaterialEditText_met_minCharacters, 0);
        maxCharacters = typedArray.getInt(R.styleable.MaterialEditText_met_maxCharacters, 0);
        errorColor = typedArray.getColor(R.styleable.MaterialEditText_met_errorColor, errorColor);
        typedArray.recycle();
        textPaint.setTextSize(getTextSize() * 0.75f);
        if (maxCharacters > 0 || minCharacters > 0) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    getPaddingBottom() + (int) (textPaint.getTextSize() * 1.5f));
        }
        floatingLabelShown = !TextUtils.isEmpty(getText());
        floatingLabelFraction = floatingLabelShown ? 1f : 0f;
        addTextChangedListener(new MaterialEditTextWatcher(this));
        super.setOnFocusChangeListener(new MaterialEditFocusListener(this));
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        outerFocusChangeListener = listener;
    }

    ObjectAnimator getLabelAnimator() {
        if (labelAnimator == null) {
            labelAnimator = ObjectAnimator.ofFloat(this, "floatingLabelFraction", 0f, 1f);
        }
        return labelAnimator;
    }

    ObjectAnimator getLabelFocusAnimator() {
        if (labelFocusAnimator == null) {
            labelFocusAnimator = ObjectAnimator.ofFloat(this, "focusFraction", 0f, 1f);
        }
        return labelFocusAnimator;
    }

    public void setFloatingLabelFraction(float floatingLabelFraction) {
        this.floatingLabelFraction = floatingLabelFraction;
        invalidate();
    }

    public void setFocusFraction(float focusFraction) {
        this.focusFraction = focusFraction;
        invalidate();
    }

    public void setTextCounterInterceptor(TextCounter textCounter) {
        this.textCounter = textCounter;
        invalidate();
    }

    public int getErrorColor() {
        return errorColor;
    }

    /** Runs the validators; the first failing one's message becomes the error. */
    public boolean validate() {
        CharSequence text = getText();
        boolean isEmpty = text == null || text.length() == 0;
        for (TextValidator validator : validators) {
            if (!validator.isValid(text == null ? "" : text, isEmpty)) {
                error = validator.getErrorMessage();
                invalidate();
                return false;
            }
        }
        error = null;
        invalidate();
        return isCharactersCountValid();
    }

    public boolean isCharactersCountValid() {
        int count = getText() == null ? 0 : getText().length();
        if (count == 0 && minCharacters == 0) {
            return true;
        }
        return count >= minCharacters && (maxCharacters <= 0 || count <= maxCharacters);
    }

    private String counterText() {
        int count = getText() == null ? 0 : getText().length();
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (textCounter != null) {
            if (maxCharacters <= 0) {
                return textCounter.formatHelperText(rtl, count, minCharacters, maxCharacters);
            }
            return count > maxCharacters
                    ? textCounter.formatOverflowText(rtl, count, minCharacters, maxCharacters)
                    : textCounter.formatRemainingText(rtl, count, minCharacters, maxCharacters);
        }
        if (maxCharacters <= 0) {
            return minCharacters > 0 ? count + " / " + minCharacters + "+" : "";
        }
        return count + " / " + maxCharacters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bottom = getScrollY() + getHeight() - (int) (textPaint.getTextSize() * 0.4f);
        if (error != null) {
            textPaint.setColor(errorColor);
            canvas.drawText(error.toString(), getScrollX() + getPaddingLeft(), bottom, textPaint);
        }
        String counter = counterText();
        if (!TextUtils.isEmpty(counter)) {
            boolean valid = isCharactersCountValid();
            int color = valid ? baseColor : (textCounter != null ? textCounter.errorColor(errorColor) : errorColor);
            textPaint.setColor(color);
            float width = textPaint.measureText(counter);
            canvas.drawText(counter, getScrollX() + getWidth() - getPaddingRight() - width, bottom, textPaint);
        }
        if (floatingLabelEnabled && floatingLabelFraction > 0 && !TextUtils.isEmpty(getHint())) {
            textPaint.setColor(highlightFloatingLabel && focusFraction > 0.5f ? getCurrentHintTextColor() : baseColor);
            textPaint.setAlpha((int) (255 * floatingLabelFraction));
            canvas.drawText(getHint().toString(), getScrollX() + getPaddingLeft(),
                    getScrollY() + textPaint.getTextSize(), textPaint);
            textPaint.setAlpha(255);
        }
    }
}
