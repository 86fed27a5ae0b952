/*
 * Carries an array of preference setting codes for upload. The array is stored and returned as the
 * same reference, so later changes by the caller show through.
 */
package com.jd.app.reader.bookstore.events;

import com.weltetia.app.reader.router.data.RouterEvent;

public class UploadPreferenceSettingEvent extends RouterEvent {
    private int[] preferences;

    public UploadPreferenceSettingEvent(int[] preferenceSettings) {
        this.preferences = preferenceSettings;
    }

    public int[] getPreferences() {
        return preferences;
    }

    @Override
    public String getTag() {
        return "/bookstore/BSUploadPreferenceSettingEvent";
    }
}
