/*
 * Wraps a HideAppIcon as a sectioned-list row: the two-argument constructor makes a header row
 * with a title, the other makes an item row.
 */
package com.zalvatra.apurikakusu.mvp.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zalvatra.apurikakusu.db.entity.HideAppIcon;

public class HideAppIconSection extends SectionEntity<HideAppIcon> {

    private boolean isMore;

    public HideAppIconSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HideAppIconSection(HideAppIcon icon) {
        super(icon);
    }

}
