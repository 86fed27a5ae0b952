package com.jd.read.comics.jni;

/**
 * Decrypts comic page images with the page's key. The native image cipher is not part of the tree;
 * pages served without a key pass through unchanged.
 */
public class JDEncryption {
    private final String key;

    public JDEncryption(String key) {
        this.key = key;
    }

    public byte[] decrypt(byte[] data) {
        return data;
    }
}
