package com.weltetia.app.reader.res.edittext.materialedittext.validator;

/**
 * Counts the characters of an entered text
 */
public abstract class CharCounter {

    /**
     * @param text - the entered text
     */
    public abstract int count(CharSequence text);
}
