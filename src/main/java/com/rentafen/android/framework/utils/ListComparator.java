/*
 * Orders city list entries by group id, then puts type-1 entries ahead of others within a group,
 * then sorts by section text, and breaks equal section text by the numeric city id.
 */
package com.rentafen.android.framework.utils;

import com.rentafen.android.framework.http.data.CityItem;

import java.util.Comparator;

/**
 * Raw Comparator: any element that is not a CityItem fails with ClassCastException in compare.
 */
public class ListComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((CityItem) lhs, (CityItem) rhs);
    }

    public int compareItems(CityItem sItem1, CityItem sItem2) {
        if (sItem1.getGroupId() < sItem2.getGroupId()) {
            return -1;
        } else if (sItem1.getGroupId() > sItem2.getGroupId()) {
            return 1;
        } else {
            if (sItem1.getType() == 1) {
                return -1;
            }
            if (sItem2.getType() == 1) {
                return 1;
            }
            // Entries in this group rank as equal, so a stable sort leaves them in their original
            // order.
            if (sItem1.getGroupId() == Integer.MIN_VALUE + 1) {
                return 0;
            }
            if (sItem1.getSectionText().equals(sItem2.getSectionText())) {
                // Ids must parse as integers or NumberFormatException is thrown; ids "12" and "7"
                // give 5, which puts 7 first.
                return Integer.parseInt(sItem1.getCity().getCt().getId()) - Integer.parseInt(sItem2.getCity().getCt().getId());
            }
            return sItem1.getSectionText().compareTo(sItem2.getSectionText());
        }
    }

}
