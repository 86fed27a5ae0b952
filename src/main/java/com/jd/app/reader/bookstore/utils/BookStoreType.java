package com.jd.app.reader.bookstore.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The store a channel list belongs to: 0 the book store, 1 the audio store.
 */
public final class BookStoreType {
    public static final int BOOK_STORE = 0;
    public static final int AUDIO_STORE = 1;

    private BookStoreType() {
    }

    @IntDef({BOOK_STORE, AUDIO_STORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
