/*
 * Presenter for the hidden apps stored in AppDataStore. loadHiddenApps reads them through
 * RxTransformers.applySchedulers and passes them to HideAppView. moveItem reorders them by
 * rewriting the sortIndex of each affected item and saving it with setHideAppMode. After a move it
 * posts a HideAppsChangedEvent carrying the task id of the injected activity, so
 * HideAppActivityInjector must set activity before moveItem runs.
 */
package unnamed;

import android.app.Activity;

import com.zalvatra.apurikakusu.base.BasePresenter;
import com.zalvatra.apurikakusu.base.LoadingObserver;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.utils.RxTransformers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class HideAppPresenterImpl extends BasePresenter<HideAppView, HideApp> implements HideAppContract {
    // set by HideAppActivityInjector
    Activity activity;

    @Override
    public void start() {
        super.start();
    }

    public void loadHiddenApps() {
        Observable.create((ObservableOnSubscribe<List<HideApp>>) emitter -> {
            emitter.onNext(AppDataStore.getInstance().getHideApps());
            emitter.onComplete();
        }).compose(RxTransformers.<List<HideApp>>applySchedulers())
                .subscribe(new LoadingObserver<List<HideApp>>(view, true) {
                    @Override
                    public void onNext(List<HideApp> hideApps) {
                        super.onNext(hideApps);
                        view.showHideApps(hideApps);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscription(d);
                    }
                });
    }

    /**
     * Moves the item at sort index from to index to and shifts the items between by one. Example:
     * moving 5 to 2 loads items 2..4, renumbers them 3..5, then gives the moved item 2; moving 2
     * to 5 renumbers 3..5 as 2..4 and gives it 5.
     */
    public void moveItem(int from, int to) {
        try {
            HideApp fromItem = AppDataStore.getInstance().findHideAppBySortIndex(from);
            LogUtils.d("from item: " + fromItem);

            HideApp toItem = AppDataStore.getInstance().findHideAppBySortIndex(to);
            LogUtils.d("to item: " + toItem);

            // If either index has no item in the store, the move ends with nothing saved and no
            // event posted.
            if (fromItem == null || toItem == null) return;

            // Neighbouring indexes just trade values, e.g. 3 and 4 become 4 and 3.
            if (isAdjacent(from, to)) {
                swapSortIndexes(fromItem, toItem, from, to);
            } else {
                // Equal indexes give direction 0, so nothing is rewritten but the event is still
                // posted.
                int direction = from - to;
                if (direction > 0) { //向上移动
                    List<HideApp> moveUpList = AppDataStore.getInstance().getHideAppsBySortRange(to, from - 1);
                    shiftSortIndexes(moveUpList, true,from, to);
                    updateSortIndex(fromItem,to);
                } else if (direction < 0) { //向下移动
                    List<HideApp> moveDownList = AppDataStore.getInstance().getHideAppsBySortRange(from + 1, to);
                    shiftSortIndexes(moveDownList, false, from,to);
                    updateSortIndex(fromItem,to);
                }
            }

            // A null activity throws here, after the new indexes are already saved, and the
            // exception is caught below.
            EventBus.getDefault().post(new HideAppsChangedEvent(activity.getTaskId()));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    private boolean isAdjacent(int from, int to) {
        return Math.abs(from - to) == 1;
    }

    private void swapSortIndexes(HideApp fromItem, HideApp toItem, int from, int to) {
        //swap
        fromItem.setSortIndex(to);
        toItem.setSortIndex(from);
        AppDataStore.getInstance().setHideAppMode(fromItem);
        AppDataStore.getInstance().setHideAppMode(toItem);
    }

    /**
     * startIndex is the new index of the first listed item: to + 1 when moving up, from when
     * moving down; each following item gets the next value.
     */
    private void shiftSortIndexes(List<HideApp> shiftedApps, boolean up, int from, int to) {
        int startIndex;
        if (up) {
            startIndex = to + 1;
        } else {
            startIndex = from;
        }

        // Indexes are handed out in list order, so the result relies on the store returning the
        // range sorted by sort index.
        for (HideApp item : shiftedApps) {
            item.setSortIndex(startIndex);
            startIndex++;
            AppDataStore.getInstance().setHideAppMode(item);
        }
    }

    private void updateSortIndex(HideApp item, int sortIndex) {
        item.setSortIndex(sortIndex);
        AppDataStore.getInstance().setHideAppMode(item);
    }
}
