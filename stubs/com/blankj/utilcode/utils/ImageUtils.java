// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.utils.ImageUtils), the 1.x package that
// Maven Central does not serve (it serves only 1.30.x, in com.blankj.utilcode.util with other
// signatures): crop a bitmap to a circle.
package com.blankj.utilcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class ImageUtils {

  private ImageUtils() {
  }

  public static Bitmap toRound(Bitmap src) {
    if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
      return null;
    }
    int width = src.getWidth();
    int height = src.getHeight();
    int size = Math.min(width, height);
    float radius = size / 2f;
    Bitmap ret = Bitmap.createBitmap(size, size, src.getConfig() != null
        ? src.getConfig() : Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    android.graphics.Matrix matrix = new android.graphics.Matrix();
    matrix.setTranslate(-(width - size) / 2f, -(height - size) / 2f);
    shader.setLocalMatrix(matrix);
    paint.setShader(shader);
    new Canvas(ret).drawCircle(radius, radius, radius, paint);
    return ret;
  }
}
