package com.jd.app.reader.imagelib.cache.disc.naming;

/**
 * Names a cache file after the URI's hash code.
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
