/*
 * Copies the bundled black_hole.html asset once to a fixed path under the app's folder on external
 * storage. The copy is skipped when write permission is denied, when storage is not mounted, or
 * when the target file already exists, so an existing file is never overwritten. Parent
 * directories are made first, then the bytes are streamed in 1 KB chunks and both streams are
 * closed in finally. Every failure is caught and logged rather than thrown to the caller.
 */
package com.zalvatra.apurikakusu.utils;

import android.Manifest;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.zalvatra.apurikakusu.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.LogUtils;

/**
 * 将"黑洞"html文件复制到手机存储
 */
public class BlackHoleFileUtils {

    public static void copyBlackHoleHtml() {
        try {
            //避免因为无写入数据权限, 而导致APP闪退
            if (PermissionUtil.isPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                LogUtils.d("lack write storage permission");
                return;
            }
            //如果内存卡不可用，直接返回
            if (!android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                LogUtils.e("内部存储不可用");
                return;
            }
            // Only the directories are made here; the file itself comes into being when the
            // FileOutputStream opens it below.
            File file = createFileWithParentDirs(Environment.getExternalStorageDirectory() + "/Android/data/com.zalvatra.apurikakusu/black_hole.html");
            //如果文件已存在，就不再重新创建了
            if (file.exists()) {
                LogUtils.i("black_hole.html 已存在");
                return;
            }
            InputStream input = null;
            OutputStream output = null;
            try {
                input = App.getInstance().getResources().getAssets().open("black_hole.html");
                output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int lenth;
                // read returns -1 at end of stream, which ends the loop.
                while ((lenth = input.read(buffer)) > 0) {
                    output.write(buffer, 0, lenth);
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
                // A partial copy would count as present on later calls.
                file.delete();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private static File createFileWithParentDirs(String filePath) {
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            boolean success = file.getParentFile().mkdirs();
            if (!success) {
                LogUtils.e("mkdirs failed");
            }
        }
        return file;
    }

}
