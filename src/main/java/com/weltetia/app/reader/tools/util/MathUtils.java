package com.weltetia.app.reader.tools.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding to a number of decimals (half up) and number checks.
 */
public class MathUtils {
    public static float round(float value, int scale) {
        return roundTo(value, scale);
    }

    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static float roundTo(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    public static float roundToDecimals(float value, int scale) {
        return roundTo(value, scale);
    }

    /** A yuan amount rounded to whole fen (two decimals). */
    public static double centToYuan(double yuan) {
        return round(yuan, 2);
    }

    /** Digits only. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }
}
