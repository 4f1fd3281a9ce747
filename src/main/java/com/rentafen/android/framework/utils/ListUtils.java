/*
 * Null-tolerant list helpers: an empty check that treats null as empty, a duplicate-string test
 * and a guarded add.
 */
package com.rentafen.android.framework.utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListUtils {

    public static boolean isEmpty(List list){
        return list == null || list.isEmpty();
    }

    public static boolean containsDuplicate(List<String> list) {
        if (isEmpty(list)) {
            return false;
        }
        final Set<String> set = new HashSet<>();
        for (String s : list) {
            // Set.add returns false for a value already seen, so the first repeat ends the scan; a
            // second null also counts as a repeat.
            if (!set.add(s)) {
                return true;
            }
        }
        return false;
    }

    public static <T> void addIfNotNull(List<T> list, T data) {
        // If either the list or the element is null, nothing is added, so this never puts a null
        // entry in the list.
        if (list != null && data != null) {
            list.add(data);
        }
    }
}
