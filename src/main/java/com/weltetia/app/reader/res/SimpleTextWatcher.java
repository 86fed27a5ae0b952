package com.weltetia.app.reader.res;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty bodies, so subclasses override only the callback they need.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
