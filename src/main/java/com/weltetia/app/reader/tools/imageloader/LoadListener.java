/*
 * Adapts a Glide RequestListener to a LoadCallback, which ImageLoader attaches only when the
 * caller passes a non-null callback.
 */
package com.weltetia.app.reader.tools.imageloader;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class LoadListener implements RequestListener {
    final LoadCallback callback;

    LoadListener(LoadCallback callback) {
        this.callback = callback;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // A "divide by zero" failure is not reported to the callback
        if (e == null || e.getMessage() == null || !e.getMessage().equals("divide by zero")) {
            this.callback.onFailure();
        }
        // Returning false lets Glide go on to its own failure handling, so the target still shows
        // the error drawable.
        return false;
    }

    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // True from the callback makes Glide skip giving the resource to the target, so the
        // callback must then set the view itself.
        return this.callback.onSuccess(resource);
    }
}
