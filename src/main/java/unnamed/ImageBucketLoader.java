/*
 * Reads images from the device's external MediaStore and either groups them into folder buckets or
 * lists one folder's images. getBuckets runs loadBuckets on every call, which refills the shared
 * buckets map from a single query, then copies and sorts the buckets by name. Both paths turn each
 * row into a FileInfo through buildFileInfo, which stamps it with the stored account name and the
 * current AppDataStore mock-space flag. Query failures are logged, and whatever was gathered
 * before the failure is kept.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.entity.FileInfo;
import com.zalvatra.apurikakusu.mvp.entity.ImageBucket;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageBucketLoader {

    /**
     * Keyed by MediaStore bucket id; reused across loads and cleared at the start of each one.
     */
    private HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();
    private ContentResolver resolver;

    /**
     * Created on the first getInstance call, without locking.
     */
    private static ImageBucketLoader instance;

    private ImageBucketLoader() {
        resolver = App.getContext().getContentResolver();
    }

    public static ImageBucketLoader getInstance() {
        if (instance == null) {
            instance = new ImageBucketLoader();
        }
        return instance;
    }

    private void loadBuckets() {
        // Cleared first so that buckets no longer on the device disappear on reload.
        buckets.clear();
        Cursor cursor = null;
        try {
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            };

            // orderBy is only a part of the SQL query, directly appended to it.
            // orderBy is NOT a WHERE clause, it is an ORDER BY clause.
            String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " desc";

            // No selection: every external image is read, most recently modified first.
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    orderBy
            );

            if (cursor != null) {
                // Read once per load and shared by every FileInfo built during it.
                final String accName = SharedPrefs.getString("account_name", "");
                if (cursor.moveToFirst()) {
                    int photoIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int photoDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int photoBucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                    do {
                        String imageId = cursor.getString(photoIdIndex);
                        String imagePath = cursor.getString(photoPathIndex);
                        String bucketDisplayName = mapBucketDisplayName(cursor.getString(photoDisplayNameIndex));
                        String bucketId = cursor.getString(photoBucketIdIndex);

                        // The first row seen for a bucket, which is its most recently modified
                        // image, sets the bucket's name and id; later rows only add to count and
                        // list. For example, three rows with bucket id 7 give one bucket with
                        // count 3.
                        ImageBucket bucket = buckets.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            buckets.put(bucketId, bucket);
                            bucket.bucketList = new ArrayList<FileInfo>();
                            bucket.bucketName = bucketDisplayName;
                            bucket.bucketId = bucketId;
                        }
                        bucket.count++;
                        FileInfo fileInfo = buildFileInfo(imageId, imagePath, accName);
                        bucket.bucketList.add(fileInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // An exception ends the loop; buckets built before it stay in the map and getBuckets
            // returns them.
            LogUtils.e(e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Queries only images whose BUCKET_ID equals the argument, bound as a parameter, newest first;
     * returns an empty list when nothing matches or the query fails.
     */
    public List<FileInfo> listFilesInBucket(String bucketId) {
        List<FileInfo> list = new ArrayList<>();
        Cursor cursor = null;

        String accName = SharedPrefs.getString("account_name", "");
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
        };
        String selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String[] selectionArgs = {bucketId};

        try {
            cursor = App.getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                int photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                do {
                    String imageId = cursor.getString(photoIDIndex);
                    String path = cursor.getString(photoPathIndex);
                    FileInfo fileInfo = buildFileInfo(imageId, path, accName);
                    list.add(fileInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }

        return list;
    }

    @NonNull
    private FileInfo buildFileInfo(String imageId, String imagePath, String accName) {
        FileInfo info = new FileInfo();
        info.setAccount(accName);
        // Records the space that was active when the file was read, not when the file is later
        // used.
        info.setMockSpace(AppDataStore.isMockSpace());
        info.setImageId(imageId);
        info.setOriginPath(imagePath);
        // Keeps the name after the last slash, so /sdcard/DCIM/a.jpg gives a.jpg; with no slash,
        // lastIndexOf returns -1, and the whole path is kept.
        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        info.setOriginName(fileName);
        String ext = AppActions.getFileExtension(fileName);
        info.setSuffix(ext);
        info.setType(1);
        return info;
    }

    /**
     * Known folder names, matched ignoring case, become localized strings. A missing name becomes
     * empty; any other name is returned unchanged.
     */
    private String mapBucketDisplayName(String bucketName) {
        if (bucketName == null) {
            bucketName = "";
        } else if (bucketName.equalsIgnoreCase("Camera")) {
            bucketName = App.getContext().getString(R.string.ca);
        } else if (bucketName.equalsIgnoreCase("Screenshots")) {
            bucketName = App.getContext().getString(R.string.qe);
        } else if (bucketName.equalsIgnoreCase("Weixin")) {
            bucketName = App.getContext().getString(R.string.tt);
        } else if (bucketName.equalsIgnoreCase("save")) {
            bucketName = App.getContext().getString(R.string.q6);
        } else if (bucketName.equalsIgnoreCase("download")) {
            bucketName = App.getContext().getString(R.string.f8);
        } else if (bucketName.equalsIgnoreCase("Pictures")) {
            bucketName = App.getContext().getString(R.string.ol);
        }
        return bucketName;
    }

    /**
     * Reloads from MediaStore on every call, so each call costs a full query over all images.
     */
    public List<ImageBucket> getBuckets() {
        loadBuckets();
        List<ImageBucket> list = new ArrayList<>();
        Iterator<Map.Entry<String, ImageBucket>> iterator = buckets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ImageBucket> entry = iterator.next();
            list.add(entry.getValue());
        }

        if (list.size() > 0) {
            // bucketName is never null here because mapBucketDisplayName turns null into an empty
            // string.
            Collections.sort(list, new BucketNameComparator());
        }

        return list;
    }

    // Orders buckets by name, descending, ignoring case
    private class BucketNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ImageBucket e1 = (ImageBucket) o1;
            ImageBucket e2 = (ImageBucket) o2;
            return compareBuckets(e1, e2);
        }

        public int compareBuckets(ImageBucket bucket1, ImageBucket bucket2) {
            // The arguments are swapped to reverse the order: for names alpha and Beta, Beta
            // compared to alpha ignoring case is positive, so Beta comes first.
            return bucket2.bucketName.compareToIgnoreCase(bucket1.bucketName);
        }
    }
}
