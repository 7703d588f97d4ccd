/*
 * Orders contacts by their index letter for sorting. A null letter counts as "#", "#" always sorts
 * after every other letter, and the remaining letters compare as plain strings.
 */
package com.android.sqws.utils;

import com.android.sqws.mvp.model.DataBase.ContactBean;

import java.util.Comparator;

/**
 * 按首字母排序联系人：A-Z 依次排列，"#"（非字母开头）排在最后
 */
public class PinyinComparator implements Comparator<ContactBean> {

    @Override
    public int compare(ContactBean o1, ContactBean o2) {
        String l1 = o1.getLetter() == null ? "#" : o1.getLetter();
        String l2 = o2.getLetter() == null ? "#" : o2.getLetter();
        if (l1.equals(l2)) {
            return 0;
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        // Compares by char code, e.g. "B" against "A" is positive; a lowercase letter would sort
        // after every uppercase one.
        return l1.compareTo(l2);
    }
}
