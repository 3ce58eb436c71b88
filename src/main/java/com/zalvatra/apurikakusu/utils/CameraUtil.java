/*
 * Provides camera helpers: it starts an external capture activity that writes to a given file,
 * checks for camera hardware, and saves captured image bytes as an intruder photo. savePhotoAsync
 * decodes, rotates and compresses the bytes on a new thread and writes them under
 * StoragePaths.getIntruderDir(). It then calls saveIntruderRecord, which stores an IntruderShoot
 * through AppDataStore, sets the new_intruder flag and posts an IntruderShootSavedEvent on the
 * default EventBus, in that order.
 */
package com.zalvatra.apurikakusu.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import unnamed.AppDataStore;
import unnamed.IntruderShootSavedEvent;
import unnamed.LogUtils;

public class CameraUtil {

    /**
     * Returns the output Uri given to the capture app, or null when there is no camera or building
     * or starting the intent throws; the caller keeps that Uri to read the result that arrives for
     * requestCode.
     */
    public static Uri launchCamera(Activity activity, String action, String pathname, int requestCode) {
        if (showNoCameraIfMissing(activity)) return null;

        try {
            Intent intent = new Intent(action);
            final File target = new File(pathname);

            // The Uri for target comes from StoragePaths.getUriWithFlags, which also receives the
            // intent; it must be built before the EXTRA_OUTPUT extra and the grant loop below use
            // it.
            final Uri uri = StoragePaths.getUriWithFlags(activity, intent, target);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // From API 24 on, every package whose activity matches this intent with
            // MATCH_DEFAULT_ONLY is granted both read and write access to the Uri before launch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 给所有能处理该intent的应用授予uri读写权限
                final PackageManager pm = activity.getPackageManager();
                List<ResolveInfo> resInfoList
                        = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

            activity.startActivityForResult(intent, requestCode);

            return uri;

        } catch (Exception e) {
            LogUtils.e(e.toString());
            // The exception text is formatted into the R.string.mv message and shown as a long
            // toast.
            SnackbarUtil.showLongToast(activity.getString(R.string.mv, e.toString()));
            return null;
        }
    }

    /**
     * Returns true, after showing the R.string.ln toast, when the device reports no camera of any
     * facing; launchCamera returns null at once in that case.
     */
    public static boolean showNoCameraIfMissing(Activity activity) {
        boolean noCamera = !activity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY);
        if (noCamera) {
            SnackbarUtil.showShortToast(activity.getString(R.string.ln));
        }
        return noCamera;
    }

    /**
     * Checks cameras 0 to n-1 and stops at the first one whose facing matches; with zero cameras
     * the loop never runs and the result is false.
     */
    private static boolean hasCameraFacing(final int facing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        boolean ret = false;

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (facing == cameraInfo.facing) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Returns at once: the work runs on a new plain thread, so callers get no result and failures
     * are only logged.
     */
    public static void savePhotoAsync(byte[] data, boolean isFrontCamera) {
        new Thread(() -> {
            FileOutputStream outStream = null;
            try {
                LogUtils.d("开始处理拍照图片~~~~~~");

                long dateTaken = System.nanoTime();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);

                // 得到最终的图片
                options.inSampleSize = 2;
                // Decoding with inSampleSize 2 halves each side, e.g. a 4000x3000 capture becomes
                // 2000x1500, a quarter of the pixels.
                options.inJustDecodeBounds = false;
                Bitmap originBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                // 旋转图片
                Matrix matrix = new Matrix();
                // Front and back images are turned in opposite directions, +90 versus -90 degrees;
                // either way a 2000x1500 decode becomes 1500x2000.
                if (isFrontCamera) {
                    matrix.preRotate(90);
                } else {
                    matrix.preRotate(-90);
                }

                Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
                LogUtils.d("width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight());

                // The file name is a random UUID appended directly to the intruder directory
                // string, with no extension added here.
                String path = StoragePaths.getIntruderDir() + UUID.randomUUID();
                File jpegFile = ensureParentDir(path);
                outStream = new FileOutputStream(jpegFile);

                long time2 = System.nanoTime();
                // nanoTime deltas divided by 1,000,000 give milliseconds, e.g. 35,000,000 ns logs
                // as 35.0 ms.
                LogUtils.d("将图片data转换成bitmap~~~~~~ 耗时：" + (time2 - dateTaken) / 1000000.0 + " ms");

                // Quality 100 with WEBP, written into the UUID-named file opened above.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outStream);

                long time3 = System.nanoTime();
                LogUtils.d("压缩图片~~~~~~ 耗时：" + ((time3 - time2) / 1000000.0) + " ms");

                // 保存后
                saveIntruderRecord(path);
            } catch (Exception e) {
                // If any earlier step throws, saveIntruderRecord is skipped, so no record is
                // stored for this capture.
                LogUtils.i("save picture fail ," + e.toString());
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        LogUtils.e(e.toString());
                    }
                }
            }
            LogUtils.i("save picture success");
        }).start();
    }

    /**
     * 保存入侵者记录
     */
    public static void saveIntruderRecord(String path) {
        // The record gets a null first argument, the file path, the formatted current time, the
        // stored error_unlock_msg and account_name (empty when unset) and false; new_intruder is
        // set and the event is posted only after the save call.
        LogUtils.d("save took picture info");

        // save information
        IntruderShoot IntruderShoot = new IntruderShoot(
                null,
                path,
                FormatUtils.formatTime(System.currentTimeMillis()),
                SharedPrefs.getString("error_unlock_msg", ""),
                SharedPrefs.getString("account_name", ""),
                false
        );
        AppDataStore.getInstance().saveIntruderShoot(IntruderShoot);
        SharedPrefs.putBoolean("new_intruder", true);

        EventBus.getDefault().post(new IntruderShootSavedEvent(true));
    }

    /**
     * Creates missing parent directories and returns the File without creating the file itself; a
     * failed mkdirs is only traced, and opening the FileOutputStream then throws into
     * savePhotoAsync's catch.
     */
    private static File ensureParentDir(String filepath) {
        File file = new File(filepath);
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                LogUtils.trace();
            }
        }
        return file;
    }
}
