/*
 * Orders HideApp entries by the natural string order of their rank letters. compare casts both
 * arguments, so objects that are not HideApp throw ClassCastException.
 */
package com.zalvatra.apurikakusu.utils;

import com.zalvatra.apurikakusu.db.entity.HideApp;

import java.util.Comparator;

/**
 * 使拼音排序有效 (对RankLetter分组)
 */
public class HideAppComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByRankLetter((HideApp) o1, (HideApp) o2);
    }

    public int compareByRankLetter(HideApp hideApp1, HideApp hideApp2) {
        return hideApp1.getRankLetter().compareTo(hideApp2.getRankLetter());
    }
}
