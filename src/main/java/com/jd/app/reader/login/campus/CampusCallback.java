package com.jd.app.reader.login.campus;

/**
 * Actions of the campus sign-up form.
 */
interface CampusCallback {
    /**
     * Clears the phone field.
     */
    void clearPhone();

    void closeActivity();

    void onConfirm();
}
