// Stand-in for ExoPlayer 2.x (not served): reads media from the app's raw resources ("rawresource:///<id>").
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

public final class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    private final Context context;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    @Override
    public long open(Uri uri) throws IOException {
        int id;
        try {
            id = Integer.parseInt(uri.getLastPathSegment());
        } catch (RuntimeException e) {
            throw new IOException("not a raw resource: " + uri);
        }
        Resources resources = context.getResources();
        try (AssetFileDescriptor fd = resources.openRawResourceFd(id)) {
            if (fd != null) {
                return fd.getLength();
            }
        } catch (Resources.NotFoundException e) {
            throw new IOException("raw resource not found: " + id, e);
        } catch (RuntimeException e) {
            // A compressed resource has no descriptor; it is read as a stream below.
        }
        try (java.io.InputStream in = resources.openRawResource(id)) {
            return LENGTH_UNSET;
        } catch (Resources.NotFoundException e) {
            throw new IOException("raw resource not found: " + id, e);
        }
    }

    @Override
    public void close() {
    }
}
