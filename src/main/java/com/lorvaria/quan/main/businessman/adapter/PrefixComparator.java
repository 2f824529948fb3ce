/*
 * Orders letter prefixes by plain String.compareTo, placing null before any string and treating
 * two nulls as equal.
 */
package com.lorvaria.quan.main.businessman.adapter;

import java.util.Comparator;

class PrefixComparator implements Comparator {
    final BusinessmanAdapter adapter;

    PrefixComparator(BusinessmanAdapter businessmanAdapter) {
        adapter = businessmanAdapter;
    }

    @Override
    public int compare(Object first, Object second) {
        // The raw Comparator casts both arguments, so non-String elements throw
        // ClassCastException.
        return compareStrings((String) first, (String) second);
    }

    public int compareStrings(String prefix1, String prefix2) {
        if (prefix1 == null || prefix2 == null) {
            return prefix1 == prefix2 ? 0 : prefix1 == null ? -1 : 1;
        }
        return prefix1.compareTo(prefix2);
    }
}
