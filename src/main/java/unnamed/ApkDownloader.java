/*
 * Queues a download of the given URL through the system download manager, saving it as app.apk in
 * the public Downloads folder and keeping a notification visible after the download completes.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class ApkDownloader {

    public void download(String url, Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "app.apk");

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        // enqueue returns a download id, but it is dropped here, so nothing can later query or
        // cancel this download.
        downloadManager.enqueue(request);
    }
}
