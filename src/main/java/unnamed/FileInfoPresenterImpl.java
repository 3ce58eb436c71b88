/*
 * Loads lists of files without blocking the caller and hands them to a FileInfoView. loadFiles
 * picks a MediaScanner query from a type code, and searchFiles lists the files in one named image
 * bucket through ImageBucketLoader. Both build the same pipeline: one list emitted from a
 * Schedulers.io() thread, observed on the main thread, and passed to view.showFiles by a
 * LoadingObserver. Each subscription's disposable is handed to the base presenter's
 * addSubscription.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BasePresenter;
import com.zalvatra.apurikakusu.base.LoadingObserver;
import com.zalvatra.apurikakusu.mvp.entity.FileInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FileInfoPresenterImpl extends BasePresenter<FileInfoView, FileInfo> implements FileInfoPresenter {

    public void loadFiles(int fileType) {
        loadFilesByType(fileType);
    }

    private void loadFilesByType(int fileType) {
        // The query runs on an io() thread and the result is delivered on the main thread.
        Observable.create((ObservableOnSubscribe<List<FileInfo>>) emitter -> {
            // Type codes 0, 2 and 3 select documents, videos and audio; any other code, 1
            // included, emits no list and only completes, so showFiles is not called.
            switch (fileType) {
                case 0:
                    emitter.onNext(MediaScanner.getDocumentFiles());
                    break;

                case 2:
                    emitter.onNext(MediaScanner.getVideoFiles());
                    break;

                case 3:
                    emitter.onNext(MediaScanner.getAudioFiles());
                    break;

                default:
                    break;
            }
            // Completion follows the optional emission, so the stream ends even when no list was
            // sent.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<FileInfo>>(view, true) {
                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        view.showFiles(files);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // onSubscribe always runs before onNext, so the disposable is registered
                        // before any list reaches the view.
                        addSubscription(d);
                    }
                });
    }

    /**
     * Same pipeline as loadFilesByType, but the list comes from ImageBucketLoader for the given
     * bucket name.
     */
    public void searchFiles(String bucketName) {
        Observable.create((ObservableOnSubscribe<List<FileInfo>>) emitter -> {
            emitter.onNext(ImageBucketLoader.getInstance().listFilesInBucket(bucketName));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<FileInfo>>(view, true) {
                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        view.showFiles(files);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscription(d);
                    }
                });
    }
}
