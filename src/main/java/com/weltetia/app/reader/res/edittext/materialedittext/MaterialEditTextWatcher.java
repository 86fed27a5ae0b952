package com.weltetia.app.reader.res.edittext.materialedittext;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the text in order to show or hide the floating label
 */
class MaterialEditTextWatcher implements TextWatcher {
    final MaterialEditText editText;

    MaterialEditTextWatcher(MaterialEditText text) {
        this.editText = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * floatingLabelShown guards the animator. It reverses only on the change to empty text and
     * starts only on the change to non-empty text, so repeated edits don't replay the animation.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Show/remove label depending on whether there is any text
        if (editText.floatingLabelEnabled) {
            if (s.length() == 0) {
                if (editText.floatingLabelShown) {// If current length == 0 and floating label is visible
                    editText.floatingLabelShown = false;
                    editText.getLabelAnimator().reverse();
                }
            } else if (!editText.floatingLabelShown) { // If current length > 0 and floating label is hidden
                editText.floatingLabelShown = true;
                editText.getLabelAnimator().start();
            }
        }
    }
}
