package com.weltetia.app.reader.psersonalcenter.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.core.app.ComponentActivity;

/**
 * Finds the activity a view lives in.
 */
public class ViewActivityHelper {

    /**
     * Walks the view's context wrappers; null when the view is not in a ComponentActivity.
     */
    public static ComponentActivity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
