// Stand-in for Android-PickerView (not served): binds the views of a picker's custom layout.
package com.bigkoo.pickerview.d;

import android.view.View;

public interface a_2 {
    void a(View view);
}
