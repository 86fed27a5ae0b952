// Stand-in for Android-PickerView (not served): builder of a time picker (selected date, range, custom layout).
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.a_2;
import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.j;

import java.util.Calendar;

public class b_2 {
    private final Context context;
    private final g listener;
    private Calendar selected = Calendar.getInstance();
    private Calendar start;
    private Calendar end;
    private int layoutRes;
    private a_2 customListener;

    public b_2(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The date shown first. */
    public b_2 a(Calendar date) {
        selected = date;
        return this;
    }

    /** The range the date is kept in. */
    public b_2 a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** A custom layout and the listener that binds its views. */
    public b_2 a(int layoutRes, a_2 customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are shown (not drawn by the stand-in). */
    public b_2 a(boolean[] type) {
        return this;
    }

    /** Whether the picker shows its own labels (not drawn by the stand-in). */
    public b_2 a(boolean isCenterLabel) {
        return this;
    }

    /** The divider colour (not drawn by the stand-in). */
    public b_2 a(int color) {
        return this;
    }

    public j a() {
        Calendar date = selected;
        if (start != null && date.before(start)) {
            date = start;
        }
        if (end != null && date.after(end)) {
            date = end;
        }
        return new j(context, listener, date, layoutRes, customListener);
    }
}
