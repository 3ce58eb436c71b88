package com.zalvatra.apurikakusu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Turns app icons into the bytes stored with a hidden app.
 */
public class ImageUtils {
  /**
   * Draws the icon into a bitmap and compresses it; null for no icon.
   */
  public static byte[] bitmapToBytes(Drawable drawable, Bitmap.CompressFormat format) {
    if (drawable == null) {
      return null;
    }
    Bitmap bitmap;
    if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } else {
      int width = Math.max(1, drawable.getIntrinsicWidth());
      int height = Math.max(1, drawable.getIntrinsicHeight());
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(canvas);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(format, 100, out);
    return out.toByteArray();
  }
}
