/*
 * Orders employees by pinyin. Names whose first pinyin letter is A–Z come first, sorted by full
 * pinyin, and all other names follow after them.
 */
package com.rentafen.android.gatherer.module.contacts.utils;

import com.rentafen.android.gatherer.module.contacts.model.ContactsEmployeeBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactsEmployeeBean> {

    @Override
    public int compare(ContactsEmployeeBean o1, ContactsEmployeeBean o2) {
        return sort(o1, o2);
    }

    // 首字母为A-Z的排在前面，其余排在后面
    private int sort(ContactsEmployeeBean o1, ContactsEmployeeBean o2) {
        // Both getFirstPinYin values must be non-null and non-empty, or charAt(0) throws. Only the
        // upper-cased first character is tested.
        char py1 = o1.getFirstPinYin().toUpperCase().charAt(0);
        char py2 = o2.getFirstPinYin().toUpperCase().charAt(0);
        int flag = 0;
        if (py1 >= 'A' && py1 <= 'Z') {
            if (py2 >= 'A' && py2 <= 'Z') {
                flag = o1.getPinYin().compareTo(o2.getPinYin());
            } else {
                flag = -1;
            }
        } else {
            // Two non-letter names compare equal, so a stable sort keeps their incoming order. For
            // example, "#" against "Li" gives 1.
            flag = (py2 >= 'A' && py2 <= 'Z') ? 1 : 0;
        }
        return flag;
    }
}
