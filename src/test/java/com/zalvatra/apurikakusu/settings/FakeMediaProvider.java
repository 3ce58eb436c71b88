/*
 * Backs the "media" authority in Robolectric tests with an in-memory SQLite database. install
 * registers the provider, and onCreate creates one table per entry of TABLES, all with the same
 * columns. Every query, insert, update and delete maps its URI to a table through table(uri) and
 * passes its other arguments straight to SQLite.
 */
package com.zalvatra.apurikakusu.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The device's media store for tests (authority "media"): one table per collection (images, video,
 * video thumbnails, audio, files), rows inserted through the ContentResolver as a device has them.
 */
public class FakeMediaProvider extends ContentProvider {
  /**
   * Order matters to table(uri): "video" precedes "thumbnails", so a video thumbnails path matches
   * "video" first and needs the redirect in table(uri).
   */
  private static final String[] TABLES = {"images", "video", "thumbnails", "audio", "file"};
  private SQLiteDatabase db;

  public static void install() {
    Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
  }

  @Override
  public boolean onCreate() {
    db = SQLiteDatabase.create(null);
    for (String table : TABLES) {
      // Every table gets the same column set, so a column written to one collection is also
      // accepted by the others.
      db.execSQL("create table " + table + " (_id integer primary key, _data text, bucket_id text,"
          + " bucket_display_name text, date_modified integer, mime_type text, title text,"
          + " _display_name text, video_id integer)");
    }
    return true;
  }

  /** content://media/external/images/media -> images, .../video/thumbnails -> thumbnails, ... */
  private static String table(Uri uri) {
    String path = uri.getPath();
    for (String table : TABLES) {
      if (path.endsWith("/" + table) || path.contains("/" + table + "/")) {
        // Trace: /external/video/thumbnails contains "/video/", so the loop stops at "video", and
        // the endsWith check sends it to "thumbnails"; /external/images/media matches "images"
        // through its "/images/" segment.
        return table.equals("video") && path.endsWith("/thumbnails") ? "thumbnails" : table;
      }
    }
    throw new IllegalArgumentException(uri.toString());
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    return db.query(table(uri), projection, selection, args, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // The new row id becomes the last path segment, e.g. .../images/media/1; SQLite's insert gives
    // -1 on failure, which ends up in the URI the same way.
    return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return db.delete(table(uri), selection, args);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return db.update(table(uri), values, selection, args);
  }
}
