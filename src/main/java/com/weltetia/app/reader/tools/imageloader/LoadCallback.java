/*
 * Receives ImageLoader's view-load outcome; onSuccess's boolean goes back to Glide through
 * LoadListener.
 */
package com.weltetia.app.reader.tools.imageloader;

public interface LoadCallback {
    void onFailure();

    boolean onSuccess(Object resource);
}
