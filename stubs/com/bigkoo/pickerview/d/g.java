// Stand-in for Android-PickerView (not served): called with the date chosen in a time picker.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
