package com.weltetia.app.reader.res.views;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixel conversion for the custom views.
 */
public class DimensionUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
