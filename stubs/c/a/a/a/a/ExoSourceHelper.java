// Stand-in for the ExoPlayer-to-ijkplayer bridge library (not served): turns a URL or file path into an ExoPlayer media source that reads it (HTTP with the player's headers, or a file).
package c.a.a.a.a;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ExoSourceHelper {
    private static final int TIMEOUT_MS = 10_000;
    private final d owner;

    ExoSourceHelper(d owner) {
        this.owner = owner;
    }

    /** cache and looping are accepted for the bridge's signature; this stand-in neither caches nor loops. */
    public MediaSource a(String url, Context context, boolean cache, boolean looping, File cacheDir) {
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        return new ExtractorMediaSource.Factory(new SourceFactory(context)).createMediaSource(uri);
    }

    private final class SourceFactory implements DataSource.Factory {
        private final Context context;

        SourceFactory(Context context) {
            this.context = context;
        }

        @Override
        public DataSource createDataSource() {
            return new DataSource() {
                private HttpURLConnection connection;

                @Override
                public long open(Uri uri) throws IOException {
                    String scheme = uri.getScheme();
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                        connection.setRequestMethod("HEAD");
                        connection.setConnectTimeout(TIMEOUT_MS);
                        connection.setReadTimeout(TIMEOUT_MS);
                        Map<String, String> headers = owner.r;
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                if (!TextUtils.isEmpty(header.getKey()) && header.getValue() != null) {
                                    connection.setRequestProperty(header.getKey(), header.getValue());
                                }
                            }
                        }
                        int code = connection.getResponseCode();
                        if (code < 200 || code >= 300) {
                            throw new IOException("HTTP " + code + " for " + uri);
                        }
                        return connection.getContentLengthLong();
                    } else if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(scheme)) {
                        return new RawResourceDataSource(context).open(uri);
                    }
                    File file = new File(uri.getPath() == null ? uri.toString() : uri.getPath());
                    if (!file.isFile()) {
                        throw new FileNotFoundException(file.getPath());
                    }
                    return file.length();
                }

                @Override
                public void close() {
                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                }
            };
        }
    }
}
