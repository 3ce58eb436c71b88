/*
 * Tests the album and picture pickers against a fake media store filled before each test. It holds
 * three images in two buckets, Camera with a.jpg and b.jpg and Trips with c.jpg, each backed by a
 * temp file whose bytes are its own name, plus a text and an audio entry in the Files table. The
 * tests walk LocalAlbumActivity into SelectEncryptFileActivity to set the lock or main wallpaper,
 * to post a document selection as a FileListParams event, and to crop a picture into the avatar
 * through a crop activity registered with the package manager. Lists load off the main thread, so
 * awaitList polls and lays them out before rows are clicked.
 */
package com.zalvatra.apurikakusu.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SelectEncryptFileActivity;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.StoragePaths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileListParams;

@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {
  /**
   * Every FileListParams posted while this instance is registered, in posting order.
   */
  private final List<FileListParams> posted = new ArrayList<>();
  /**
   * Holds the backing files, and each image file's bytes are its own name so a copied wallpaper
   * can be compared byte for byte.
   */
  private File dir;

  @Before
  public void mediaStore() throws Exception {
    // Installed before the inserts so the rows go into the fake provider.
    FakeMediaProvider.install();
    dir = Files.createTempDirectory("dcim").toFile();
    // Camera holds a.jpg (modified 30) and b.jpg (20); the wallpaper test expects a.jpg at grid
    // position 0.
    addImage("Camera", "1", "a.jpg", 30);
    addImage("Camera", "1", "b.jpg", 20);
    addImage("Trips", "2", "c.jpg", 10);
    // Only rows with a path and MIME type are written here, with no file on disk. The document
    // list with file type 0 shows one entry from these.
    addFile(MediaStore.Files.getContentUri("external"), "notes.txt", "text/plain");
    addFile(MediaStore.Files.getContentUri("external"), "song.mp3", "audio/mpeg");
    EventBus.getDefault().register(this);
  }

  @After
  public void done() {
    EventBus.getDefault().unregister(this);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Subscribe
  public void onEvent(FileListParams params) {
    posted.add(params);
  }

  /**
   * Writes the file first so the stored DATA path points at real bytes, then adds a row with
   * bucket id, bucket name and modified time.
   */
  private void addImage(String bucket, String bucketId, String name, int modified) throws Exception {
    File file = new File(dir, name);
    Files.write(file.toPath(), name.getBytes());
    ContentValues row = new ContentValues();
    row.put(MediaStore.Images.Media.DATA, file.getPath());
    row.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
    row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
    row.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
    RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
  }

  private void addFile(Uri uri, String name, String mime) {
    ContentValues row = new ContentValues();
    row.put(MediaStore.Files.FileColumns.DATA, new File(dir, name).getPath());
    row.put(MediaStore.Files.FileColumns.MIME_TYPE, mime);
    RuntimeEnvironment.getApplication().getContentResolver().insert(uri, row);
  }

  /** The lists load on the io thread and arrive on the main one. */
  private static RecyclerView.Adapter<?> awaitList(RecyclerView list, int count) throws Exception {
    // Tries up to 1000 rounds of 10 ms and waits for the exact count, so too many rows fail as
    // well as too few. The layout afterwards creates the child views the tests click.
    for (int i = 0; i < 1000 && list.getAdapter().getItemCount() != count; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(count, list.getAdapter().getItemCount());
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    return list.getAdapter();
  }

  @Test
  public void albumPictureBecomesTheLockScreenWallpaper() throws Exception {
    Intent start = new Intent(RuntimeEnvironment.getApplication(), LocalAlbumActivity.class)
        .putExtra("extra_choose_wallpaper", true);
    LocalAlbumActivity albums = Robolectric.buildActivity(LocalAlbumActivity.class, start).setup().get();
    RecyclerView list = albums.findViewById(R.id.op);
    awaitList(list, 2);
    // names descending: "Trips" before "Camera"
    assertEquals("Camera (2)", ((TextView) list.getChildAt(1).findViewById(R.id.ga)).getText().toString());
    // Clicking Camera sends bucket id "1", file type 1 and the wallpaper flag to the picker, and
    // the album screen finishes.
    list.getChildAt(1).performClick();
    Intent open = shadowOf(albums).getNextStartedActivity();
    assertEquals("1", open.getStringExtra("extra_bucket_id"));
    assertEquals(1, open.getIntExtra("extra_file_type", 0));
    assertTrue(open.getBooleanExtra("extra_choose_wallpaper", false));
    assertTrue(albums.isFinishing());

    SelectEncryptFileActivity picker = Robolectric.buildActivity(SelectEncryptFileActivity.class, open).setup().get();
    RecyclerView grid = picker.findViewById(R.id.op);
    awaitList(grid, 2);
    grid.getChildAt(0).performClick();
    // A custom picture is stored as wallpaper type 2, and its bytes are copied to the custom
    // wallpaper path.
    assertEquals(2, SharedPrefs.getInt("wallpaper_type", 0));
    assertArrayEquals("a.jpg".getBytes(), Files.readAllBytes(new File(StoragePaths.getCustomWallpaperPath()).toPath()));
    assertTrue(picker.isFinishing());
  }

  @Test
  public void albumWithoutANameIsListedWithTheOthers() throws Exception {
    // A row with no bucket name still makes a third album.
    addImage(null, "3", "d.jpg", 40);
    LocalAlbumActivity albums = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
    awaitList(albums.findViewById(R.id.op), 3);
  }

  @Test
  public void albumPictureBecomesTheMainScreenWallpaper() throws Exception {
    // Replaces a.jpg's name bytes with a real 4 by 4 PNG, so the main screen can decode it into a
    // BitmapDrawable.
    try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The main screen is opened first so the test can see it change while it is already showing.
    SafeBoxActivity main = Robolectric.setupActivity(SafeBoxActivity.class);
    Intent pick = new Intent(main, SelectEncryptFileActivity.class).putExtra("extra_bucket_id", "1")
        .putExtra("extra_file_type", 1).putExtra("extra_choose_app_hide_wallpaper", true);
    SelectEncryptFileActivity picker = Robolectric.buildActivity(SelectEncryptFileActivity.class, pick).setup().get();
    RecyclerView grid = picker.findViewById(R.id.op);
    awaitList(grid, 2);
    grid.getChildAt(0).performClick();
    // The main screen wallpaper uses its own pref, set to type 2 for a picture.
    assertEquals(2, SharedPrefs.getInt("app_hide_wallpaper_type", 0));
    assertTrue(main.findViewById(R.id.bn).getBackground() instanceof BitmapDrawable);
  }

  @Test
  public void selectedDocumentsArePostedTogether() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // File type 0 with no bucket id lists documents, here a single entry.
    Intent start = new Intent(app, SelectEncryptFileActivity.class).putExtra("extra_file_type", 0);
    SelectEncryptFileActivity picker = Robolectric.buildActivity(SelectEncryptFileActivity.class, start).setup().get();
    RecyclerView list = picker.findViewById(R.id.op);
    awaitList(list, 1);
    // Confirming with nothing selected posts nothing and leaves the picker open.
    picker.findViewById(R.id.fl).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(posted.isEmpty());
    list.getChildAt(0).performClick();
    // After one of one entries is selected, the title reads "1/1".
    assertEquals("1/1", picker.getSupportActionBar().getTitle().toString());
    picker.findViewById(R.id.fl).performClick();
    // Confirming now posts one FileListParams and finishes the picker.
    assertEquals(1, posted.size());
    assertTrue(picker.isFinishing());
  }

  @Test
  public void albumPictureIsCroppedIntoTheAvatar() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Registering an activity for the CROP action with image data lets the picker's crop intent
    // resolve.
    ComponentName cropper = new ComponentName("example.gallery", "example.gallery.Crop");
    IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataType("image/*");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, filter);
    Intent start = new Intent(app, SelectEncryptFileActivity.class)
        .putExtra("extra_bucket_id", "2").putExtra("extra_choose_avatar", true);
    SelectEncryptFileActivity picker = Robolectric.buildActivity(SelectEncryptFileActivity.class, start).setup().get();
    RecyclerView grid = picker.findViewById(R.id.op);
    awaitList(grid, 1);
    grid.getChildAt(0).performClick();
    Intent sent = shadowOf(picker).getNextStartedActivityForResult().intent;
    assertEquals("com.android.camera.action.CROP", sent.getAction());
    // An OK result from the cropper stores the avatar path in prefs and finishes the picker.
    shadowOf(picker).receiveResult(sent, Activity.RESULT_OK, new Intent());
    assertEquals(StoragePaths.getAccountAvatarPath(), SharedPrefs.getString("account_avatar_path", ""));
    assertTrue(picker.isFinishing());
  }
}
