/*
 * Hides and shows installed apps and keeps the stored HideApp records in step, reporting progress
 * and results to a HideAppSectionView. Each operation does its work inside Observable.create,
 * either through RxTransformers.applySchedulers or on Schedulers.io with results observed on the
 * Android main thread, and registers its Disposable with addSubscription. Each action takes one of
 * two routes: DeviceAdminUtil calls when the device is managed by device policy (or, for showing,
 * when the stored record says so), or otherwise a root shell command built from a RootUtil prefix
 * plus the package name. AppDataStore holds the records. The totalCount and hiddenCount fields are
 * shared between the background work and the observers of hideApps and unhideAllApps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.ShellUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BasePresenter;
import com.zalvatra.apurikakusu.base.LoadingObserver;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.mvp.entity.HideAppSection;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.AppInfoUtils;
import com.zalvatra.apurikakusu.utils.DeviceAdminUtil;
import com.zalvatra.apurikakusu.utils.HideAppComparator;
import com.zalvatra.apurikakusu.utils.HideAppFavoriteComparator;
import com.zalvatra.apurikakusu.utils.ImageUtils;
import com.zalvatra.apurikakusu.utils.RootUtil;
import com.zalvatra.apurikakusu.utils.RxTransformers;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HideAppPresenter extends BasePresenter<HideAppSectionView, HideApp> implements HideAppContract
{
    /**
     * Set by HideAppPresenterInjector; used for the device-policy checks and for error strings.
     */
    Context context;
    /**
     * Size of the current hideApps batch, lowered by one for each app that fails; the progress
     * observer divides by it.
     */
    private int totalCount;
    /**
     * Running success count in hideApps and unhideAllApps; both observers show it as the final
     * result, also after an error.
     */
    private int hiddenCount;

    @Override
    public void start() {
        super.start();
        // The section list is loaded as soon as the presenter starts, for the current mock-space
        // setting.
        loadHideApps();
    }

    public void loadHideApps() {
        loadHideAppSections(AppDataStore.isMockSpace());
    }

    /**
     * Builds the sectioned list for the records whose mock-space flag matches the argument, then
     * sends it through a LoadingObserver to view.showSections.
     */
    public void loadHideAppSections(final boolean isMockSpace) {
        Observable.create((ObservableOnSubscribe<List<HideAppSection>>) e -> {
            List<HideApp> hideApps = AppDataStore.getInstance().getHideAppsByMockSpace(isMockSpace);

            for (HideApp hideApp : hideApps) {
                // A record without a rank letter gets one derived from its app name and a star
                // level of 0, and is written back, so this derivation happens only once per
                // record.
                if (StringUtils.isEmpty(hideApp.getRankLetter())) {
                    hideApp.setRankLetter(AppInfoUtils.getRankLetter(hideApp.getAppName()));
                    hideApp.setStarLevel(0);
                    AppDataStore.getInstance().setHideAppMode(hideApp);
                }
            }

            // Collections.sort is stable, so the favorite sort decides the final order and the
            // first sort only orders records that the favorite comparator treats as equal.
            Collections.sort(hideApps, new HideAppComparator());
            Collections.sort(hideApps, new HideAppFavoriteComparator());

            // A header section starts each new rank letter
            List<HideAppSection> sections = new ArrayList<>();
            String currentLetter = "";
            for (HideApp hideApp : hideApps) {
                // Example: letters A, A, B give header A, item, item, header B, item. A letter
                // that comes back after a different one opens a second header, so the sort must
                // keep equal letters together.
                if (!currentLetter.equals(hideApp.getRankLetter())) {
                    currentLetter = hideApp.getRankLetter();
                    sections.add(new HideAppSection(true, hideApp.getRankLetter()));
                    sections.add(new HideAppSection(hideApp));
                } else {
                    sections.add(new HideAppSection(hideApp));
                }
            }

            e.onNext(sections);
            e.onComplete();
        })
                .compose(RxTransformers.applySchedulers())
                .subscribe(new LoadingObserver<List<HideAppSection>>(view, true) {
                    @Override
                    public void onNext(List<HideAppSection> sections) {
                        handleSections(sections);
                    }

                    protected void handleSections(List<HideAppSection> sections) {
                        super.onNext(sections);
                        view.showSections(sections);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscription(d);
                    }
                });
    }

    /**
     * Runs RootUtil.chmodPackageCode() before the check. The device counts as rooted if either RootUtil
     * or AppUtils says so, and that result is passed to view.onRootChecked.
     */
    public void checkRootAccess() {
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            RootUtil.chmodPackageCode();
            e.onNext(RootUtil.isDeviceRooted() || AppUtils.isAppRoot());
            e.onComplete();
        })
                .compose(RxTransformers.applySchedulers())
                .subscribe(new Observer<Boolean>() {

                    // A plain Observer rather than LoadingObserver, so no loading state is shown;
                    // only the Disposable is registered.
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(Boolean isRoot) {
                        handleRootResult(isRoot);
                    }

                    private void handleRootResult(Boolean isRoot) {
                        LogUtils.i("is root: " + isRoot);
                        view.onRootChecked(isRoot);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so view.onRootChecked is never called when the
                        // check throws.
                        LogUtils.e(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Saves a record for each app in the list and then hides the app, emitting a running count of
     * successes for the progress display. The counters are set before subscribing because
     * onSubscribe immediately shows "1/totalCount".
     */
    public void hideApps(List<AppInfo> appInfoList) {
        // A null list returns without touching the counters or the view. An empty list still
        // subscribes, shows "1/0" and ends with a result of 0.
        if (appInfoList == null) {
            return;
        }

        totalCount = appInfoList.size();
        hiddenCount = 1;

        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            LogUtils.d("start hide apps~~~~~~");

            // Decided once for the whole batch, so every app in it takes the same route.
            boolean isDeviceOwner = DeviceAdminUtil.isManagedByDevicePolicy(context);
            // Each saved record takes the next sort index in turn; a failure gives its index back,
            // so the indexes of later apps follow on without gaps.
            int appIndex = AppDataStore.getInstance().getNextSortIndex();
            for (AppInfo appInfo : appInfoList) {
                LogUtils.d("start hide app : " + appInfo.toString());
                String hideCommand = RootUtil.getHideCommand();
                byte[] appIcon = ImageUtils.bitmapToBytes(appInfo.getAppDrawable(), Bitmap.CompressFormat.WEBP);
                HideApp hideApp = new HideApp(null,
                        appInfo.getAppName(),
                        appInfo.getPackageName(),
                        appIcon,
                        !isDeviceOwner || DeviceAdminUtil.isAppHidden(appInfo.getPackageName()),
                        SharedPrefs.getString("account_name", ""),
                        appIndex++,
                        isDeviceOwner,
                        AppDataStore.isMockSpace(),
                        0,
                        appInfo.getRankLetter(),
                        SharedPrefs.getInt("app_hide_mode", 1)
                );
                // The record is written before the hide is attempted, so a failed hide has to
                // delete it again below.
                boolean isSaved = AppDataStore.getInstance().addOrUpdateHideApp(hideApp);
                LogUtils.d("save hide app info is success: " + isSaved);
                if (isSaved) {
                    boolean isHided;
                    if (isDeviceOwner) {
                        isHided = DeviceAdminUtil.setAppHidden(appInfo.getPackageName(), true);
                    } else {
                        // Shell route: the RootUtil hide command with the package name appended,
                        // run through ShellUtils with root set to true.
                        ShellUtils.CommandResult commandResult = ShellUtils.execCmd(hideCommand + appInfo.getPackageName(), true);
                        LogUtils.i(
                                "commandResult: " + commandResult.result + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                        isHided = AppActions.isShellCommandSuccess(commandResult);
                    }
                    LogUtils.d("hide app success: " + isHided);
                    // Either the DeviceAdminUtil.isHiddenByPolicy result or the hide result counts
                    // as success.
                    if (DeviceAdminUtil.isHiddenByPolicy(isDeviceOwner, appInfo.getPackageName()) || isHided) {
                        hideApp.setIsHided(true);
                        AppDataStore.getInstance().setHideAppMode(hideApp);
                        // The count is emitted before it is advanced, and it does not go past
                        // totalCount. Example with three apps (success, failure, success): 1 is
                        // emitted and the count moves to 2, the failure lowers totalCount to 2,
                        // then 2 is emitted and the count stays at 2.
                        e.onNext(hiddenCount);
                        if (hiddenCount < totalCount) {
                            hiddenCount++;
                        }
                    } else {
                        // Roll back the saved entry and the index it took
                        AppDataStore.getInstance().deleteHideApp(hideApp);
                        appIndex--;
                        LogUtils.w("hide app is failed!");
                        totalCount--;
                    }
                } else {
                    // The save failed, so only the index and the total are rolled back; nothing
                    // was stored that would need deleting.
                    appIndex --;
                    totalCount--;
                }
            }
            // totalCount lost one for each app not saved and hidden, so it is now the number hidden.
            // hiddenCount can stand one above it (it starts at 1, and a failure can follow a
            // success), so it drops to it: 0 if nothing was hidden.
            if (totalCount < hiddenCount) {
                hiddenCount = totalCount;
            }
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        // Runs before the background work starts, using the counters set in
                        // hideApps, with the bar at 0.
                        view.showHideProgress("1/" + totalCount, 0);
                    }

                    @Override
                    public void onNext(Integer value) {
                        handleProgress(value);
                    }

                    private void handleProgress(Integer value) {
                        // The percentage uses float division cut to int, so 2 of 3 gives 66.
                        // totalCount is read when each value arrives, so failures already counted
                        // have lowered it.
                        view.showHideProgress(value + "/" + totalCount, (int) ((float) value / totalCount * 100));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString());
                        // The error is sent to Answers as a custom event. The view still gets the
                        // count reached so far, then the error message.
                        Answers.getInstance().logCustom(
                                new CustomEvent("hideApps: " + e.toString())
                                        .putCustomAttribute("e: ", e.toString()));
                        view.showHideResult(hiddenCount);
                        view.showError(context.getString(R.string.ft, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        view.showHideResult(hiddenCount);
                    }
                });
    }

    /**
     * Acts on one stored app according to clickPos. With 0, an app that is already visible is
     * reported as done and no command runs. With 1 it toggles: the app is hidden if not hidden
     * yet, otherwise it is shown. With 2 the app is shown and its record is then deleted whatever
     * the outcome. Any other value runs the show path.
     */
    public void unhideApp(HideApp hideApp, int clickPos) {
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            LogUtils.d("start unhide app: " + hideApp.toString());
            if (isAlreadyShown(hideApp, clickPos)) {
                e.onNext(true);
            } else {
                boolean isSuccess;
                boolean isDeviceOwner;
                boolean isHide;
                // The default command comes from the record's mode and is replaced by the hide
                // command only when hiding.
                String shellCommand = RootUtil.getCommandForState(hideApp.getMode());
                if (shouldHideApp(hideApp, clickPos)) {
                    shellCommand = RootUtil.getHideCommand();
                    isHide = true;
                } else {
                    isHide = false;
                }

                // Queried on each call, so the hide route follows the device's current policy
                // state.
                isDeviceOwner = DeviceAdminUtil.isManagedByDevicePolicy(context);

                // Hiding follows whether the device is managed now, while showing follows the
                // route stored in the record when the app was hidden, so an app hidden through
                // device policy is shown the same way.
                if (isHide ? isDeviceOwner : hideApp.isDeviceOwnerMode()) {
                    isSuccess = DeviceAdminUtil.setAppHidden(hideApp.getPackageName(), isHide);
                } else {
                    ShellUtils.CommandResult commandResult =
                            ShellUtils.execCmd(shellCommand + hideApp.getPackageName(), true);
                    LogUtils.i("commandResult: " + commandResult.result + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    // Hide and show results are judged by different AppActions checks on the same
                    // CommandResult.
                    if (isHide) {
                        isSuccess = AppActions.isShellCommandSuccess(commandResult);
                    } else {
                        isSuccess = AppActions.isSuccess(commandResult);
                    }
                }

                LogUtils.d("success: " + isSuccess);

                // The record is removed and true is emitted even when the command failed.
                if (2 == clickPos) {
                    AppDataStore.getInstance().deleteHideApp(hideApp);
                    e.onNext(true);
                } else {
                    // A confirmed state counts as success even when the command reported failure.
                    if (isStateConfirmed(isHide, hideApp, isDeviceOwner) || isSuccess) {
                        // The hidden flag follows the action just taken, and the device-owner
                        // mode is only updated when hiding.
                        hideApp.setIsHided(isHide);
                        hideApp.setIsDeviceOwnerMode(isHide ? isDeviceOwner : hideApp.isDeviceOwnerMode());
                        AppDataStore.getInstance().setHideAppMode(hideApp);
                        // Other components learn of the change through the default EventBus, which
                        // is posted on the background io thread.
                        EventBus.getDefault().post(new AppUnhiddenEvent(hideApp));
                        e.onNext(true);
                    } else {
                        // On failure the stored record is left as it was.
                        e.onNext(false);
                    }
                }
            }
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        // The progress message (showAppActionProgress) is shown only when the
                        // device is not managed by device policy.
                        if (!DeviceAdminUtil.isManagedByDevicePolicy(context)) {
                            view.showAppActionProgress(clickPos);
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        handleUnhideResult(success);
                    }

                    private void handleUnhideResult(Boolean success) {
                        view.showAppActionResult(success, clickPos, hideApp.getPackageName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString());
                        // An error is shown as a failed action for the same position and package,
                        // followed by the error text.
                        view.showAppActionResult(false, clickPos, hideApp.getPackageName());
                        view.showError(context.getString(R.string.ft, e.toString()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows an app by package name alone, without a stored record, and reads or changes no
     * AppDataStore entry. On a managed device it goes through DeviceAdminUtil. Otherwise it runs
     * the state-0 shell command and, from Lollipop on, the state-1 command as well.
     */
    public void restoreAppByPackage(String packageName) {
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            boolean isSuccess = false;
            String showCommand = RootUtil.getCommandForState(0);
            String enableCommand = RootUtil.getCommandForState(1);
            boolean isDeviceOwner = DeviceAdminUtil.isManagedByDevicePolicy(context);

            if (isDeviceOwner) {
                isSuccess = DeviceAdminUtil.setAppHidden(packageName, false);
            } else {
                ShellUtils.CommandResult commandResult =
                        ShellUtils.execCmd(showCommand + packageName, true);
                LogUtils.i("commandResult: " + commandResult.result + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                isSuccess = AppActions.isSuccess(commandResult);

                // From Lollipop on the second command also runs and decides the result
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ShellUtils.CommandResult enableResult =
                            ShellUtils.execCmd(enableCommand + packageName, true);
                    LogUtils.i("commandResult: " + enableResult.result + " ,successMsg: " + enableResult.successMsg + " ,errorMsg: " + enableResult.errorMsg);
                    isSuccess = AppActions.isSuccess(enableResult);
                }
            }

            // DeviceAdminUtil.isShownByPolicy can turn a failed command into a reported success.
            e.onNext(DeviceAdminUtil.isShownByPolicy(isDeviceOwner, packageName) || isSuccess);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        // The working indicator is shown only on the shell route.
                        if (!DeviceAdminUtil.isManagedByDevicePolicy(context)) {
                            view.showWorking();
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        handleRestoreResult(success);
                    }

                    private void handleRestoreResult(Boolean success) {
                        view.showRestoreResult(success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString());
                        view.showRestoreResult(false);
                        view.showError(context.getString(R.string.ft, e.toString()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows every stored app and deletes the record of each one confirmed as visible. The count
     * sent to the view is the number of records removed.
     */
    public void unhideAllApps() {
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            List<HideApp> hideApps = AppDataStore.getInstance().getHideApps();
            // Reset inside the background work rather than before subscribing, so the observer
            // reads it only in onComplete or onError.
            hiddenCount = 0;

            boolean isDeviceOwner = DeviceAdminUtil.isManagedByDevicePolicy(context);

            boolean isSuccess;
            for (HideApp hideApp : hideApps) {
                // Each record's own mode chooses its shell command, so records stored in different
                // modes get different commands.
                String shellCommand = RootUtil.getCommandForState(hideApp.getMode());
                // Reset for each app so that one app's shell result never carries over to the
                // next.
                isSuccess = false;

                if (isDeviceOwner) {
                    // The return of this call is ignored. Success is judged by
                    // DeviceAdminUtil.isShownByPolicy below.
                    DeviceAdminUtil.setAppHidden(hideApp.getPackageName(), false);
                } else {
                    ShellUtils.CommandResult commandResult =
                            ShellUtils.execCmd(shellCommand + hideApp.getPackageName(), true);
                    LogUtils.i("commandResult: " + commandResult.result + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    isSuccess = AppActions.isSuccess(commandResult);
                }
                if (DeviceAdminUtil.isShownByPolicy(isDeviceOwner, hideApp.getPackageName()) || isSuccess) {
                    hiddenCount++;
                    AppDataStore.getInstance().deleteHideApp(hideApp);
                }
            }

            e.onNext(hiddenCount);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                        view.showWorking();
                    }

                    @Override
                    public void onNext(Integer count) {
                        handleCount(count);
                    }

                    // Empty: the final count reaches the view through hiddenCount in onComplete,
                    // which holds the same value.
                    private void handleCount(Integer count) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString());
                        view.showUnhideAllResult(hiddenCount);
                        view.showError(context.getString(R.string.ft, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        view.showUnhideAllResult(hiddenCount);
                    }
                });
    }

    /**
     * True only for clickPos 1 with an app not currently hidden. On a managed device the live
     * DeviceAdminUtil.isAppHidden state is checked, otherwise the stored hidden flag.
     */
    private boolean shouldHideApp(HideApp hideApp, int clickPos) {
        return 1 == clickPos &&
                (DeviceAdminUtil.isManagedByDevicePolicy(context) ?
                        !DeviceAdminUtil.isAppHidden(hideApp.getPackageName()) : !hideApp.isHided());
    }

    /**
     * Re-checks the result through DeviceAdminUtil, using isHiddenByPolicy for hides and
     * isShownByPolicy for unhides.
     */
    private boolean isStateConfirmed(boolean isHide, HideApp hideApp, boolean isDeviceOwner) {
        return isHide ? DeviceAdminUtil.isHiddenByPolicy(isDeviceOwner, hideApp.getPackageName()) :
                DeviceAdminUtil.isShownByPolicy(isDeviceOwner, hideApp.getPackageName());
    }

    /**
     * True only for clickPos 0 with an app already visible. This check keys on the record's
     * device-owner mode, whereas shouldHideApp keys on the device's current policy state.
     */
    private boolean isAlreadyShown(HideApp hideApp, int clickPos) {
        return clickPos == 0 &&
                (hideApp.isDeviceOwnerMode() ? !DeviceAdminUtil.isAppHidden(hideApp.getPackageName())
                        : !hideApp.isHided());
    }
}
