/*
 * Text view used for every tag, styled in code by each constructor. It gets a fixed height,
 * horizontal padding, centred text and a pixel text size. Its background and text-colour selectors
 * come from one of two resource sets, picked by DeviceInfoUtils.isSpecialDevice.
 */
package com.jd.app.reader.bookstore.sort.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;

public class TagViewTextView extends AppCompatTextView {

    public TagViewTextView(Context context) {
        super(context);
        applyStyle();
    }

    /**
     * Each constructor calls this after super, so these values override any height, padding,
     * background, colour, gravity or size set through XML attributes or a style.
     */
    private void applyStyle() {
        setHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_28));
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        setPadding(padding, 0, padding, 0);
        // The device check picks between two matching sets of selector resources for background
        // and text colour.
        if (DeviceInfoUtils.isSpecialDevice()) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_tag_view_bg_for_hx));
            setTextColor(getResources().getColorStateList(R.color.bookstore_tagview_text_color_for_hx));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_tag_view_bg));
            setTextColor(getResources().getColorStateList(R.color.bookstore_tagview_text_color));
        }
        setGravity(Gravity.CENTER);
        // getDimensionPixelSize already turns the sp dimension into pixels, so passing
        // COMPLEX_UNIT_PX stops setTextSize from scaling it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
    }

    public TagViewTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public TagViewTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

}
