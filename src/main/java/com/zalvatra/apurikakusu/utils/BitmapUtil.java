package com.zalvatra.apurikakusu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Marks the icon of a hidden app's home-screen shortcut.
 */
public class BitmapUtil {
  /**
   * A copy of the icon with a small badge in the lower right corner holding the given text;
   * round = true cuts the copy to a circle first. Null when there is no icon.
   */
  public static Bitmap createIconBitmap(Bitmap icon, String text, boolean round) {
    if (icon == null) {
      return null;
    }
    int width = icon.getWidth();
    int height = icon.getHeight();
    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    if (round) {
      canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
      paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
    }
    canvas.drawBitmap(icon, 0, 0, paint);
    paint.setXfermode(null);
    float radius = Math.min(width, height) / 6f;
    paint.setColor(Color.DKGRAY);
    canvas.drawCircle(width - radius, height - radius, radius, paint);
    if (text != null && !text.isEmpty()) {
      paint.setColor(Color.WHITE);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(radius);
      canvas.drawText(text, width - radius, height - radius / 2, paint);
    }
    return result;
  }
}
