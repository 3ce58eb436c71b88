/*
 * Converts java.util.Date, java.sql.Timestamp and java.sql.Date values to and from JSON strings
 * using an ordered list of DateFormat objects built by either constructor. Writing formats with
 * the first entry, which uses Locale.US. Reading tries each entry in turn, then falls back to
 * DateParser before failing with JsonSyntaxException. All format use is synchronized on the list,
 * and the parsed Date is converted to the subtype fixed at construction.
 */
package com.google.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DateParser;
import unnamed.DateFormatFactory;
import unnamed.DateFormatSupport;

/**
 * Adapter for Date
 */
final class DefaultDateTypeAdapter extends TypeAdapter<Date> {
    private final Class<? extends Date> dateType;
    /**
     * Order matters: index 0 is the US-locale format used for every write, and later entries only
     * widen what read accepts. Access is synchronized on this list because DateFormat instances
     * are not thread-safe.
     */
    private final List<DateFormat> formats = new ArrayList<DateFormat>();

    public DefaultDateTypeAdapter(Class<? extends Date> dateType, int style, int timeStyle) {
        this.dateType = validateDateType(dateType);
        formats.add(DateFormat.getDateTimeInstance(style, timeStyle, Locale.US));
        // The default-locale format is added only when the default differs from US. With a French
        // default the list holds US then French; with a US default it holds one entry plus any
        // extra format.
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(style, timeStyle));
        }
        if (DateFormatSupport.needsExtraFormat()) {
            formats.add(DateFormatFactory.getDateTimeFormat(style, timeStyle));
        }
    }

    DefaultDateTypeAdapter(Class<? extends Date> dateType, String datePattern) {
        this.dateType = validateDateType(dateType);
        formats.add(new SimpleDateFormat(datePattern, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(new SimpleDateFormat(datePattern));
        }
    }

    private static Class<? extends Date> validateDateType(Class<? extends Date> dateType) {
        if (dateType != Date.class && dateType != Timestamp.class && dateType != java.sql.Date.class) {
            throw new IllegalArgumentException("Date type must be one of " + Date.class + ", " + Timestamp.class
                    + ", or " + java.sql.Date.class + " but was " + dateType);
        }
        return dateType;
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        synchronized (formats) {
            DateFormat dateFormat = formats.get(0);
            out.value(dateFormat.format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Date date = parse(in.nextString());
        // validateDateType limits dateType to these three classes, so the AssertionError branch
        // cannot be reached.
        if (dateType == Date.class) {
            return date;
        } else if (dateType == Timestamp.class) {
            return new Timestamp(date.getTime());
        } else if (dateType == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        } else {
            throw new AssertionError();
        }
    }

    private java.util.Date parse(String date) {
        synchronized (formats) {
            // The first format that parses wins. A ParseException only moves on to the next
            // format, and only DateParser's failure reaches the caller.
            for (DateFormat format : formats) {
                try {
                    return format.parse(date);
                } catch (ParseException ignored) {
                }
            }
            try {
                return DateParser.parse(date, new ParsePosition(0));
            } catch (ParseException e) {
                throw new JsonSyntaxException(date, e);
            }
        }
    }

    @Override
    public String toString() {
        DateFormat defaultFormat = formats.get(0);
        if (defaultFormat instanceof SimpleDateFormat) {
            return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) defaultFormat).toPattern() + ")";
        } else {
            return "DefaultDateTypeAdapter(" + defaultFormat.getClass().getSimpleName() + ")";
        }
    }
}
