/*
 * Queries the media store for external videos, audio and documents, newest modification first, and
 * turns each row's file path into a FileInfo. Each public getter runs one query and reads the
 * account name from SharedPrefs once. It then passes every path to addFileInfo with a type code (2
 * video, 3 audio, 0 document). Size and time come from the file on disk rather than from the row.
 * A null cursor yields an empty list.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.format.Formatter;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.mvp.entity.FileInfo;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.FormatUtils;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 媒体库中的视频、音频、文档文件
 */
public class MediaScanner {

    /**
     * 获取所有的视频文件信息
     */
    public static List<FileInfo> getVideoFiles() {
        List<FileInfo> infoList = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME};
        // Sorted by DATE_MODIFIED descending, so the list starts with the most recently changed
        // video.
        Cursor cursor = App.getInstance().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // The caller gets an empty list here, never null.
        if (cursor == null) return infoList;

        // Read once per scan, so every entry in the list carries the same account value.
        String accountName = SharedPrefs.getString("account_name", "");
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            // Runs a second query per video to find its thumbnail, so scanning N videos makes N+1
            // queries.
            addFileInfo(infoList, filePath, 2, getVideoThumbnailPath(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))), accountName);
        }
        closeCursor(cursor);
        return infoList;
    }

    @Nullable
    private static String getVideoThumbnailPath(int videoId) {
        String[] projection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        Cursor cursor = App.getInstance().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null);
        String thumbnailPath = null;
        if (cursor != null && cursor.moveToFirst()) {
            thumbnailPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
        }
        // closeCursor accepts null, so this line runs even when the query returned nothing.
        closeCursor(cursor);
        return thumbnailPath;
    }

    /**
     * 获取全部音频文件
     */
    public static List<FileInfo> getAudioFiles() {
        List<FileInfo> infoList = new ArrayList<>();
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] columns = new String[]{MediaStore.Audio.Media.DATA};
        // Only the path is projected; audio entries get type 3 and no thumbnail.
        Cursor cursor = App.getInstance().getContentResolver().query(audioUri, columns, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) return infoList;

        String accountName = SharedPrefs.getString("account_name", "");
        while (cursor.moveToNext()) {
            String audioPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            addFileInfo(infoList, audioPath, 3, null, accountName);
        }
        closeCursor(cursor);
        return infoList;
    }

    /**
     * 获取全部文档类型文件，包括 txt,doc,docx,ppt,pptx,pdf,xls,xlsx
     */
    public static List<FileInfo> getDocumentFiles() {
        List<FileInfo> infoList = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        // The MIME-type filter limits the generic files table to documents; without it, every
        // external file row would match.
        String selection = buildDocumentSelection();
        String[] columns = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Video.Media.TITLE};
        Cursor cursor = App.getInstance().getContentResolver().query(uri, columns, selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) return infoList;

        String accountName = SharedPrefs.getString("account_name", "");
        while (cursor.moveToNext()) {
            String filesPath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            addFileInfo(infoList, filesPath, 0, null, accountName);
        }
        closeCursor(cursor);
        return infoList;
    }

    /**
     * path must be non-null, because substring on null throws NullPointerException. type and
     * thumbnailPath come from the caller, so any media kind can use this.
     */
    public static void addFileInfo(List<FileInfo> infoList, String path, int type, String thumbnailPath, String userAccount) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setAccount(userAccount);
        fileInfo.setMockSpace(AppDataStore.isMockSpace());
        fileInfo.setOriginPath(path);
        // Takes the text after the last slash: "/sdcard/Docs/a.pdf" gives "a.pdf". A path with no
        // slash gives -1 + 1 = 0, so the whole path becomes the name.
        String name = path.substring(path.lastIndexOf("/") + 1);
        fileInfo.setOriginName(name);
        fileInfo.setSuffix(AppActions.getFileExtension(name));
        fileInfo.setType(type);
        fileInfo.setThumbnailPath(thumbnailPath);
        // Read from disk at scan time; for a missing file, lastModified() and length() both return
        // 0.
        File file = new File(fileInfo.getOriginPath());
        fileInfo.setCreateTime(FormatUtils.formatTime(file.lastModified()));
        fileInfo.setSize(Formatter.formatFileSize(App.getInstance(), file.length()));
        infoList.add(fileInfo);

        LogUtils.d(fileInfo.toString());
    }
// .Document:pdf,doc,docx,pptx,ppt,txt,xcel,xlsx;
    private static String buildDocumentSelection() {

        // 媒体类型（可扩展）
        Set<String> mimeTypeSet = new HashSet<String>() {
            {
                add("text/plain");      // txt
                add("application/pdf");     // pdf
                add("application/vnd.ms-powerpoint");   // ppt
                add("application/vnd.openxmlformats-officedocument.presentationml.presentation");    // pptx
                add("application/vnd.ms-works");    // works(txt)
                add("application/msword");      // doc
                add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");     // docx
                add("application/vnd.ms-excel");    // xcel
                add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");    // xlsx
            }
        };

        // Each type adds a clause ending in " OR ". With text/plain and application/pdf, the
        // builder holds "(mime_type=='text/plain') OR (mime_type=='application/pdf') OR ".
        StringBuilder selection = new StringBuilder();
        for (String type : mimeTypeSet) {
            selection.append("(mime_type=='").append(type).append("') OR ");
        }
        // Cutting just after the last closing parenthesis drops the trailing " OR ". HashSet order
        // varies, but the ORed result matches the same rows.
        int index = selection.lastIndexOf(")") + 1;
        return selection.substring(0, index);
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) cursor.close();
    }
}
