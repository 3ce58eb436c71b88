/*
 * Abstract base for adapters whose O00000o() reports INSTREAM; subclasses supply a load method
 * that takes a context, an AdRequestContext, a payload map, an event handler and a media-type set,
 * plus the boolean query O0000O0o.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;

import java.util.EnumSet;
import java.util.Map;

import unnamed.AdEventHandler;
import unnamed.AdRequestContext;

public abstract class O000o0 implements O000000o {

    public abstract void O000000o(
            Context context,
            AdRequestContext adRequestContext,
            Map<String, Object> payload,
            AdEventHandler eventHandler,
            EnumSet<com.facebook.ads.O0000Oo> mediaTypeSet);
    @Override
    public com.facebook.ads.internal.protocol.O00000Oo O00000o() {
        return com.facebook.ads.internal.protocol.O00000Oo.INSTREAM;
    }

    public abstract boolean O0000O0o();
}
