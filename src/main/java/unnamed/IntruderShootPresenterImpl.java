package unnamed;

import com.blankj.utilcode.utils.FileUtils;
import com.zalvatra.apurikakusu.base.BasePresenter;
import com.zalvatra.apurikakusu.base.LoadingObserver;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;
import com.zalvatra.apurikakusu.utils.RxTransformers;
import com.zalvatra.apurikakusu.utils.StoragePaths;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the stored intruder shots; each loaded list is handed to IntruderShootView.
 */
public class IntruderShootPresenterImpl extends BasePresenter<IntruderShootView, IntruderShoot> implements IntruderShootPresenter {

    public void loadIntruderShoots() {
        // Reads the store at subscription time, so every call of loadIntruderShoots reflects the
        // current records.
        ObservableOnSubscribe src = new ObservableOnSubscribe<List<IntruderShoot>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IntruderShoot>> emitter) throws Exception {
                emitter.onNext(AppDataStore.getInstance().getIntruderShoots());
                emitter.onComplete();
            }
        };
        Observable.create(src).compose(RxTransformers.<List<IntruderShoot>>applySchedulers()).subscribe(new LoadingObserver<List<IntruderShoot>>(view, true) {
            @Override
            public void onNext(List<IntruderShoot> intruderShoots) {
                super.onNext(intruderShoots);
                view.showIntruderShoots(intruderShoots);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addSubscription(d);
            }
        });
    }

    public void clearIntruderCache() {
        // Runs off the calling thread. The records are deleted before the reload, so the view
        // receives the emptied list. The reload is posted to the main thread; the intruder
        // directory is removed here without waiting for it.
        new Thread(() -> {
            AppDataStore.getInstance().deleteAllIntruderShoots();
            // the reload shows the loading dialog, so it starts on the main thread
            AndroidSchedulers.mainThread().scheduleDirect(this::loadIntruderShoots);
            FileUtils.deleteDir(StoragePaths.getIntruderDir());
        }).start();
    }
}
