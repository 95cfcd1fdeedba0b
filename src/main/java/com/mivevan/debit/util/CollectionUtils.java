/*
 * Gives one null-tolerant emptiness check for any collection.
 */
package com.mivevan.debit.util;

import java.util.Collection;

public class CollectionUtils {

    /**
     * null or no elements
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
