package com.jd.app.reader.imagelib.cache.disc.naming;

/**
 * Makes the cache file name of an image URI.
 */
public interface FileNameGenerator {
    String generate(String imageUri);
}
