// Stand-in for Android-PickerView (not served): builder of an options picker (title, colours, text size).
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.f.h;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class a_2 {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;

    public a_2(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The title. */
    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    /** The confirm colour (not drawn by the stand-in). */
    public a_2 b(int color) {
        return this;
    }

    /** The cancel colour (not drawn by the stand-in). */
    public a_2 c(int color) {
        return this;
    }

    /** The content text size (not drawn by the stand-in). */
    public a_2 a(int size) {
        return this;
    }

    public h a() {
        return new h(context, listener, title);
    }
}
