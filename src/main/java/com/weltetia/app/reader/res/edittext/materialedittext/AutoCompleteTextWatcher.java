package com.weltetia.app.reader.res.edittext.materialedittext;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the text in order to show or hide the floating label
 */
class AutoCompleteTextWatcher implements TextWatcher {
    final MaterialAutoCompleteTextView view;

    AutoCompleteTextWatcher(MaterialAutoCompleteTextView text) {
        this.view = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * floatingLabelShown guards the animator. It reverses only on the change to empty text and
     * starts only on the change to non-empty text, so typing further characters never restarts the
     * animation.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Show/remove label depending on whether there is any text
        if (view.floatingLabelEnabled) {
            if (s.length() == 0) {
                if (view.floatingLabelShown) {// If current length == 0 and floating label is visible
                    view.floatingLabelShown = false;
                    view.getLabelAnimator().reverse();
                }
            } else if (!view.floatingLabelShown) { // If current length > 0 and floating label is hidden
                view.floatingLabelShown = true;
                view.getLabelAnimator().start();
            }
        }
    }
}
