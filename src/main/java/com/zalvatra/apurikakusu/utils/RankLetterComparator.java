/*
 * Sorts AppInfo items by the natural compareTo of their rank letters; a null rank letter on the
 * first argument throws.
 */
package com.zalvatra.apurikakusu.utils;

import com.zalvatra.apurikakusu.mvp.entity.AppInfo;

import java.util.Comparator;

public class RankLetterComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return compareByRankLetter(o1, o2);
    }

    /**
     * 按rankLetter排序
     */
    public int compareByRankLetter(AppInfo a, AppInfo b) {
        return a.getRankLetter().compareTo(b.getRankLetter());
    }

}
