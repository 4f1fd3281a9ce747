/*
 * Orders employees so that those whose first pinyin letter is A-Z come first, sorted by full
 * pinyin, and all others follow, also sorted by full pinyin.
 */
package com.rentafen.workbench.module.contacts.utils;

import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;

import java.util.Comparator;

/**
 * 对联系人列表进行按拼音首字母排序(从A到Z，非字母在最后)
 * 首先比较字符串的第一个字符，如果第一个字符想等，则比较第二个，以此类推
 */
public class PinyinComparator implements Comparator {
    //排序方法
    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: both arguments are cast, so any other type throws ClassCastException.
        return compareEmployees((ContactsEmployeeBean) o1, (ContactsEmployeeBean) o2);
    }

    public int compareEmployees(ContactsEmployeeBean a, ContactsEmployeeBean b) {
        return comparePinyinKeys(a, b);
    }

    private int comparePinyinKeys(ContactsEmployeeBean a, ContactsEmployeeBean b) {
        //首先比较拼音的第一个字母
        char aFirstName = a.getFirstPinYin().toUpperCase().charAt(0);
        char bFirstName = b.getFirstPinYin().toUpperCase().charAt(0);

        // 65-90 is 'A'-'Z' after toUpperCase; e.g. "#" against "l" returns 1. An empty or null
        // first pinyin throws.
        boolean bIsLetter = bFirstName >= 65 && bFirstName <= 90;
        if (aFirstName >= 65 && aFirstName <= 90) {
            if (bIsLetter) {
                // compareTo is case-sensitive; e.g. "li" against "wang" gives a negative result.
                return a.getPinYin().compareTo(b.getPinYin());
            } else {
                return -1;
            }
        } else if (bIsLetter) {
            return 1;
        } else {
            // 两者都不是字母时也按拼音比较，保证比较结果对称
            return a.getPinYin().compareTo(b.getPinYin());
        }
    }
}
