package com.weltetia.app.reader.res.edittext.materialedittext;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.weltetia.app.reader.res.R;

/**
 * MultiAutoCompleteTextView with the floating label of MaterialEditText.
 */
public class MaterialMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {
    boolean floatingLabelEnabled;
    boolean floatingLabelShown;
    boolean highlightFloatingLabel;
    boolean validateOnFocusLost;
    View.OnFocusChangeListener outerFocusChangeListener;

    private float floatingLabelFraction;
    private float focusFraction;
    private ObjectAnimator labelAnimator;
    private ObjectAnimator labelFocusAnimator;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialMultiAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public MaterialMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        floatingLabelEnabled = typedArray.getBoolean(R.styleable.MaterialEditText_met_floatingLabel, false);
        highlightFloatingLabel = typedArray.getBoolean(R.styleable.MaterialEditText_met_highlightFloatingLabel, true);
        validateOnFocusLost = typedArray.getBoolean(R.styleable.MaterialEditText_met_validateOnFocusLost, false);
        typedArray.recycle();
        labelPaint.setTextSize(getTextSize() * 0.75f);
        floatingLabelShown = !TextUtils.isEmpty(getText());
        floatingLabelFraction = floatingLabelShown ? 1f : 0f;
        addTextChangedListener(new MultiAutoCompleteTextWatcher(this));
        super.setOnFocusChangeListener(new MultiAutoCompleteFocusListener(this));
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

    /** Has no validators, so it is always valid. */
    public boolean validate() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (floatingLabelEnabled && floatingLabelFraction > 0 && !TextUtils.isEmpty(getHint())) {
            labelPaint.setColor(highlightFloatingLabel && focusFraction > 0.5f ? getCurrentHintTextColor() : 0xFF999999);
            labelPaint.setAlpha((int) (255 * floatingLabelFraction));
            canvas.drawText(getHint().toString(), getScrollX() + getPaddingLeft(),
                    getScrollY() + labelPaint.getTextSize(), labelPaint);
        }
    }
}
