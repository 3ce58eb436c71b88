/*
 * Wraps a HideApp as one row of a sectioned list: the boolean-and-string constructor makes a
 * header row with its title, and the HideApp constructor makes an item row.
 */
package com.zalvatra.apurikakusu.mvp.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zalvatra.apurikakusu.db.entity.HideApp;

public class HideAppSection extends SectionEntity<HideApp> {

    private boolean isMore;

    public HideAppSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HideAppSection(HideApp t) {
        super(t);
    }
}
