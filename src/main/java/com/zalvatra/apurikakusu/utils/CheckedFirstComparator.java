/*
 * Orders AppInfo items so that checked ones come before unchecked ones; two items with the same
 * checked state compare equal, so a stable sort keeps their existing order.
 */
package com.zalvatra.apurikakusu.utils;

import com.zalvatra.apurikakusu.mvp.entity.AppInfo;

import java.util.Comparator;

public class CheckedFirstComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return compareByChecked(o1, o2);
    }

    /**
     * 选中的Apps先于未选中的排序
     */
    public int compareByChecked(AppInfo a, AppInfo b) {
        boolean aChecked = a.isChecked();
        boolean bChecked = b.isChecked();
        if (aChecked && !bChecked) {
            return -1;
        } else if (!aChecked && bChecked) {
            return 1;
        } else {
            return 0;
        }
    }
}
