/*
 * Loads the image buckets from ImageBucketLoader when the presenter starts and shows them through
 * ImageBucketView. The query runs inside an Observable scheduled by
 * RxTransformers.applySchedulers. A LoadingObserver passes the single emitted list to
 * showImageBuckets, and the disposable goes to the base presenter's addSubscription.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BasePresenter;
import com.zalvatra.apurikakusu.base.LoadingObserver;
import com.zalvatra.apurikakusu.mvp.entity.ImageBucket;
import com.zalvatra.apurikakusu.utils.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ImageBucketPresenterImpl extends BasePresenter<ImageBucketView, ImageBucket> implements ImageBucketPresenter {
    /**
     * Each call runs a fresh query; super.start is not called here.
     */
    @Override
    public void start() {
        Observable.create((ObservableOnSubscribe<List<ImageBucket>>) emitter -> {
            emitter.onNext(ImageBucketLoader.getInstance().getBuckets());
            emitter.onComplete();
        }).compose(RxTransformers.<List<ImageBucket>>applySchedulers())
                .subscribe(new LoadingObserver<List<ImageBucket>>(view, true) {
                    @Override
                    public void onNext(List<ImageBucket> buckets) {
                        super.onNext(buckets);
                        view.showImageBuckets(buckets);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscription(d);
                    }
                });
    }
}
