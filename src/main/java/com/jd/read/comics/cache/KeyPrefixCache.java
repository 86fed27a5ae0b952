/*
 * LRU memory cache that can also report whether any stored key starts with a given prefix.
 */
package com.jd.read.comics.cache;

public class KeyPrefixCache extends com.jd.app.reader.imagelib.cache.memory.impl.LruMemoryCache {

    public KeyPrefixCache(int maxSize) {
        super(maxSize);
    }

    public boolean hasKeyWithPrefix(String prefix){
        // Iterates under this object's lock; a null prefix always yields false.
        synchronized (this) {
            for(String thisKey : keys()){
                if( prefix != null
                        && thisKey != null
                        && thisKey.startsWith(prefix)){
                    return true;
                }
            }
        }
        return false;
    }
}
