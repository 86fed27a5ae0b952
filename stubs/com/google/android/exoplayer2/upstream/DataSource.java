// Stand-in for ExoPlayer 2.x (not served): a source of media bytes; open checks that the URI can be read and tells its length.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    long LENGTH_UNSET = -1;

    /** Length in bytes, or LENGTH_UNSET; throws when the URI cannot be read. */
    long open(Uri uri) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
