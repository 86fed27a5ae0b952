package com.weltetia.app.reader.bookshelf.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of PagerSlidingTabStrip.SavedState.
 */
class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {

    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
