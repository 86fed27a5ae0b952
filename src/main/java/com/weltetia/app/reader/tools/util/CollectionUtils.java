/*
 * Null-tolerant helpers for collections and maps: emptiness checks, array and list building, and
 * splitting a list into fixed-size chunks.
 */
package com.weltetia.app.reader.tools.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Utilities for java.util.Collection.
 *
 */
public class CollectionUtils {

    public static boolean isEmptyCollection(Collection<?> collection) {
        if (collection == null || collection.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String[] toStringArray(Collection<String> stringCollection) {
        if (stringCollection == null || stringCollection.size() == 0) {
            return new String[0];
        } else {
            // Sizing the array exactly lets toArray fill it directly instead of allocating a
            // second array.
            return stringCollection.toArray(new String[stringCollection.size()]);
        }

    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }


    /**
     * like javascript Array()
     */
    public static <T> List<T> listOf(T ...items) {
        // The result is a fresh, modifiable ArrayList, so callers may add or remove items
        // afterwards.
        List<T> list = new ArrayList<T>();
        Collections.addAll(list, items);
        return list;
    }


    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * like _.partition
     * @param items
     * @param partitionLen
     * @param <T>
     * @return
     */
    public static <T> List<List<T>> partition(List<T> items, int partitionLen) {
        // Each chunk starts at an index divisible by partitionLen, so only the last chunk can be
        // short: 5 items with partitionLen 2 give [[a,b],[c,d],[e]]. An empty list gives an empty
        // result, and a partitionLen of 0 throws ArithmeticException from the modulo.
        int itemLen = items.size();

        List<List<T>> totalList = new ArrayList<>();
        List<T> miniList = null;
        for (int i = 0; i < itemLen; i++) {
            if (i % partitionLen == 0) {
                miniList = new ArrayList<>();
                totalList.add(miniList);
            }
            miniList.add(items.get(i));
        }
        return totalList;
    }

}
