/*
 * saveQrCode creates the parent folder, decodes the bundled image, compresses it into the file,
 * then broadcasts a scan request for that file. IOExceptions from the stream go to the caller.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves the bundled reward QR code as a PNG picture so the gallery can show it. */
class QrCodeHelper {

  static void saveQrCode(Context context, String path) throws IOException {
    // Without the folder, the FileOutputStream below would throw.
    StoragePaths.ensureParentDirExists(path);
    Bitmap qr = BitmapFactory.decodeResource(context.getResources(), R.mipmap.st_qr);
    try (FileOutputStream out = new FileOutputStream(path)) {
      // PNG is lossless, so the quality 100 has no effect.
      qr.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
  }
}
