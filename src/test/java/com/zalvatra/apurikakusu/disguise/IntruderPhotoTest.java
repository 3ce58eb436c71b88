/*
 * Tests that RecordService photographs with the front camera and stores an intruder record.
 * frontCamera runs before the test: it registers a back camera as id 0 and a front camera as id 1
 * with ShadowCamera, and empties the stored records. The test stores an error message and an
 * account in SharedPrefs and starts the service with cameraId 1. It then checks that camera 1 was
 * opened and waits through awaitShoots for the record. Finally it checks the record's copied
 * fields, its unseen state, its image file and the new-intruder flag.
 */
package com.zalvatra.apurikakusu.disguise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.camera.service.RecordService;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import unnamed.AppDataStore;

@RunWith(RobolectricTestRunner.class)
public class IntruderPhotoTest {

  @Before
  public void frontCamera() {
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    Camera.CameraInfo front = new Camera.CameraInfo();
    front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // Camera ids match list positions, so cameraId 1 in the intent names the front camera.
    ShadowCamera.addCameraInfo(0, back);
    ShadowCamera.addCameraInfo(1, front);
    // Clearing first makes the count in awaitShoots start from zero.
    AppDataStore.getInstance().deleteAllIntruderShoots();
  }

  static List<IntruderShoot> awaitShoots(int count) throws InterruptedException {
    List<IntruderShoot> shoots = AppDataStore.getInstance().getIntruderShoots();
    // Rereads the store every 30 ms for up to 300 rounds, about 9 s, because the record can land
    // after startCommand returns; it returns the last read even if short, and the caller asserts
    // the size.
    for (int i = 0; i < 300 && shoots.size() < count; i++) {
      Thread.sleep(30);
      shoots = AppDataStore.getInstance().getIntruderShoots();
    }
    return shoots;
  }

  @Test
  public void recordServiceTakesFrontPhotoAndSavesRecord() throws Exception {
    SharedPrefs.putString("error_unlock_msg", "1234");
    SharedPrefs.putString("account_name", "me@example.org");
    Intent intent = new Intent(App.getContext(), RecordService.class)
        .putExtra("action", 3).putExtra("cameraId", 1);
    // create() then startCommand with flags 0 and start id 1, the order the system uses for a
    // started service.
    Robolectric.buildService(RecordService.class, intent).create().startCommand(0, 1);

    assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    List<IntruderShoot> shoots = awaitShoots(1);
    assertEquals(1, shoots.size());
    IntruderShoot shoot = shoots.get(0);
    // The message and account come from the two values stored above, copied into the record.
    assertEquals("1234", shoot.getErrorMsg());
    assertEquals("me@example.org", shoot.getAccount());
    assertFalse(shoot.isSee());
    assertTrue(new File(shoot.getImagePath()).isFile());
    // Saving a photo also raises the new_intruder flag.
    assertTrue(SharedPrefs.getBoolean("new_intruder", false));
  }
}
