package com.weltetia.app.reader.res.edittext.materialedittext;

import android.view.View;

class MaterialEditFocusListener implements View.OnFocusChangeListener {
    final MaterialEditText editText;

    MaterialEditFocusListener(MaterialEditText text) {
        this.editText = text;
    }

    /**
     * Three independent steps run in order: the label highlight, validation on blur, then
     * forwarding. The outer listener is called even when the first two are disabled.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editText.floatingLabelEnabled) {
            // Floating label
            if (editText.highlightFloatingLabel) {
                // Animate the label highlight with the focus
                if (hasFocus) {
                    editText.getLabelFocusAnimator().start();
                } else {
                    editText.getLabelFocusAnimator().reverse();
                }
            }
        }

        // Validation runs only when focus is lost, never on gain.
        if (editText.validateOnFocusLost) {
            // Validate when the focus is lost
            if (!hasFocus) {
                editText.validate();
            }
        }

        // Allow other listeners to be notified about the focus changes
        if (editText.outerFocusChangeListener != null) {
            editText.outerFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
