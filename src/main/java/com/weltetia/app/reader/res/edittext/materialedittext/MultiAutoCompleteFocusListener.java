package com.weltetia.app.reader.res.edittext.materialedittext;

import android.view.View;

class MultiAutoCompleteFocusListener implements View.OnFocusChangeListener {
    final MaterialMultiAutoCompleteTextView view;

    MultiAutoCompleteFocusListener(MaterialMultiAutoCompleteTextView text) {
        this.view = text;
    }

    /**
     * Three independent steps run in order: the label highlight, validation on blur, then
     * forwarding. The outer listener is called even when the first two are disabled.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (view.floatingLabelEnabled) {
            // Floating label
            if (view.highlightFloatingLabel) {
                // Animate the label highlight with the focus
                if (hasFocus) {
                    view.getLabelFocusAnimator().start();
                } else {
                    view.getLabelFocusAnimator().reverse();
                }
            }
        }

        // Validation runs only when focus is lost, never on gain.
        if (view.validateOnFocusLost) {
            // Validate when the focus is lost
            if (!hasFocus) {
                view.validate();
            }
        }

        // Allow other listeners to be notified about the focus changes
        if (view.outerFocusChangeListener != null) {
            view.outerFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
