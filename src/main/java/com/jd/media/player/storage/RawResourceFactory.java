/*
 * DataSource factory that gives ExoPlayer a new RawResourceDataSource for each request, which lets
 * TipSession load a bundled raw resource.
 */
package com.jd.media.player.storage;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

class RawResourceFactory implements DataSource.Factory {
    final TipPlayer.TipSession owner;
    final Context context;
    RawResourceFactory(TipPlayer.TipSession owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public DataSource createDataSource() {
        return new RawResourceDataSource(context);
    }
}
