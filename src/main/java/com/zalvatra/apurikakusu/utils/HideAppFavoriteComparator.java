package com.zalvatra.apurikakusu.utils;

import com.zalvatra.apurikakusu.db.entity.HideApp;

import java.util.Comparator;

/**
 * 使collect排最前, 后续拼音排序有效 (对RankLetter分组)
 */
public class HideAppFavoriteComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Non-HideApp arguments throw ClassCastException here.
        return compareFavoritesFirst((HideApp) o1, (HideApp) o2);
    }

    public int compareFavoritesFirst(HideApp hideApp1, HideApp hideApp2) {
        if (hideApp2.getRankLetter().equals("\u2661") &&
                hideApp1.getRankLetter().equals("\u2661"))
            return 0;
        if (hideApp1.getRankLetter().equals("\u2661"))
            return -1;
        if (hideApp2.getRankLetter().equals("\u2661"))
            return 1;
        // For example, "A" against "B" gives a negative result, so "A" sorts first.
        return hideApp1.getRankLetter().compareTo(hideApp2.getRankLetter());
    }

}
