package com.weltetia.app.reader.res.edittext.materialedittext.validator;

import androidx.annotation.NonNull;

/**
 * Class used to check the entered text in order to know if it's valid
 */
public abstract class TextValidator {
    /**
     * Set by subclasses. getErrorMessage returns it as stored, so a subclass that never sets it
     * yields null.
     */
    protected String errorMessage;

    /**
     * @return error message to show when the text entry is not valid
     */
    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param text - the entered text
     * @return true if the validation succeeds or false if not
     */
    public abstract boolean isValid(@NonNull CharSequence text, boolean isEmpty);
}
