/*
 * onStartCommand accepts only intents whose "action" extra is ACTION_TAKE_PHOTO and stops itself
 * for anything else. takePhoto opens the camera, previews into an off-screen texture and takes one
 * picture, whose bytes go to CameraUtil.savePhotoAsync. Each path ends in stopSelf with its own
 * startId, either at once or from the picture callback.
 */
package com.zalvatra.camera.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;

import com.zalvatra.apurikakusu.utils.CameraUtil;

import unnamed.LogUtils;

/**
 * Takes the intruder photo in the background. Started by the lock screen with "action" 3 (take a
 * photo) and "cameraId" (1 = front); the picture goes to CameraUtil, which saves the file and the
 * record.
 */
public class RecordService extends Service {
  public static final int ACTION_TAKE_PHOTO = 3;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && intent.getIntExtra("action", 0) == ACTION_TAKE_PHOTO) {
      takePhoto(intent.getIntExtra("cameraId", Camera.CameraInfo.CAMERA_FACING_FRONT), startId);
    } else {
      stopSelf(startId);
    }
    // START_NOT_STICKY: if the process is killed, the service is not recreated for this request.
    return START_NOT_STICKY;
  }

  private void takePhoto(int cameraId, int startId) {
    // Camera ids run from 0 to count - 1, so, for example, the default id 1 on a single-camera
    // device stops here.
    if (cameraId >= Camera.getNumberOfCameras()) {
      LogUtils.w("no camera " + cameraId);
      stopSelf(startId);
      return;
    }
    Camera camera = null;
    try {
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, info);
      // Front-facing is read from the camera's own info rather than assumed from the id, and it
      // travels with the picture.
      final boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
      camera = Camera.open(cameraId);
      // The legacy Camera API needs a running preview before takePicture, so the preview goes to a
      // texture that is never shown.
      camera.setPreviewTexture(new SurfaceTexture(0));
      camera.startPreview();
      camera.takePicture(null, null, (data, taken) -> {
        CameraUtil.savePhotoAsync(data, front);
        taken.release();
        // stopSelf(startId) does nothing if a later start request has arrived, so a newer request
        // keeps the service alive.
        stopSelf(startId);
      });
    } catch (Exception e) {
      LogUtils.e("take intruder photo failed: " + e);
      if (camera != null) {
        // Released only if open succeeded, so a failure after open does not leave the camera held.
        camera.release();
      }
      stopSelf(startId);
    }
  }
}
