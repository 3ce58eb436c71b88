/*
 * Single getter returning an adapter's O000O0OO value; O000Oo0 returns YAHOO.
 */
package com.facebook.ads.internal.adapters;

public interface O000o {
    O000O0OO O000O0Oo();
}
