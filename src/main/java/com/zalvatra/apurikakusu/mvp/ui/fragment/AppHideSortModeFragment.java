/*
 * Drives the safe-box screen that lists the apps this tool hides, lets the user hide, unhide,
 * launch or pin a shortcut to each one, and shows one promotional or status header card at a time
 * above the grid. User actions go through canOperate, then either to the injected presenter, whose
 * callbacks (showApps, onHideFinished, showMessageById and the rest) come back into the view
 * methods here, or to the bulk hide and unhide tasks, which run on an IO scheduler and write to
 * the database directly. EventBus events from other screens refresh the list, the wallpaper, the
 * accent colour and the display settings. The clicked position and hidden state are stored when a
 * tap starts and read again when the presenter reports back, so each presenter call must follow a
 * tap that set them.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ShellUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseFragment;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.mvp.entity.Version;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeCalculatorIconSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.ShortCutActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SortAppHideActivity;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideSortModeAdapter;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.AppHelper;
import com.zalvatra.apurikakusu.utils.AppInfoUtils;
import com.zalvatra.apurikakusu.utils.BitmapUtils;
import com.zalvatra.apurikakusu.utils.DeviceOwnerUtils;
import com.zalvatra.apurikakusu.utils.DialogHelper;
import com.zalvatra.apurikakusu.utils.MessageUtils;
import com.zalvatra.apurikakusu.utils.NetworkUtils;
import com.zalvatra.apurikakusu.utils.PrefUtils;
import com.zalvatra.apurikakusu.utils.RootUtils;
import com.zalvatra.apurikakusu.utils.SchedulerUtils;
import com.zalvatra.apurikakusu.utils.TimeUtils;
import com.zalvatra.apurikakusu.utils.ToastUtils;
import com.zalvatra.apurikakusu.utils.UserUtils;
import com.zalvatra.apurikakusu.utils.VipHelper;
import com.zalvatra.apurikakusu.widgets.WrapContentGridLayoutManager;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccentColorEvent;
import unnamed.AppHideSortModePresenter;
import unnamed.LogUtils;
import unnamed.DisplaySettingsChangedEvent;
import unnamed.HideAppDbHelper;
import unnamed.HideSortView;
import unnamed.Observables;
import unnamed.RefreshEvent;
import unnamed.ResultObserver;
import unnamed.SubscriptionHandle;
import unnamed.TaskEvent;
import unnamed.UserInfoUpdatedEvent;
import unnamed.VipUnlockedEvent;
import unnamed.WallpaperChangedEvent;
import unnamed.WallpaperSelectedEvent;

/**
 * Grid of hidden-app entries inside SafeBoxActivity; it also acts as the HideSortView the
 * presenter reports to. Root availability or device-owner status decides whether any hide action
 * is allowed.
 */
public class AppHideSortModeFragment extends BaseFragment implements HideSortView {
    @BindView(R.id.ox)
    RecyclerView mRecyclerView;
    @BindView(R.id.f_)
    FloatingActionButton mFabBtn;
    @BindView(R.id.o_)
    LinearLayout mProgressGroup;
    @BindView(R.id.ob)
    TextView mProgressMsgTv;
    @BindView(R.id.bo)
    FrameLayout mBackground;
    @BindColor(R.color.c0)
    int mTextColorBlack;

    /**
     * The one header card on screen at a time; each add/show method overwrites it before calling
     * showHeaderView.
     */
    private View headerView;
    /**
     * Guards the header slot: every prompt that would add a card returns early while this is true,
     * so only the first matching card in onResume's order is shown.
     */
    private boolean hasHeader;
    private SafeBoxActivity activity;
    /**
     * False until initView finds a working mode or the presenter calls setHideResult; canOperate
     * blocks every action while it is false.
     */
    private boolean dataLoaded;
    /**
     * Holds the root-availability result from initView and is overwritten by setHideResult;
     * isLockedOut reads it together with device-owner status.
     */
    private boolean hasRootAccess;
    /**
     * Whether the wallpaper is light and the grid should use dark text; only ever true while
     * hasWallpaper is true, and persisted under "color_light".
     */
    private boolean colorLight;

    /**
     * Whole days since the stored start time, refreshed in onResume and used by the icon-disguise
     * and reputation prompts.
     */
    private long usageDays;

    /**
     * Last keyword typed in the add dialog, already lowercased, so reopening the dialog pre-fills
     * it.
     */
    private String searchKeyword;
    private MaterialSearchView searchView;
    /**
     * Reused buffer for search results; cleared on every non-empty query so matches never pile up.
     */
    private List<HideApp> filteredApps = new ArrayList<>();
    private boolean hasWallpaper;
    private MyUser user;
    /**
     * Adapter position of the last tapped or long-pressed item; onHideFinished and the
     * RefreshEvent handler act on this slot.
     */
    private int clickedPosition;
    /**
     * Hidden state of the tapped item at the moment it was tapped, before the presenter changes
     * it; getMessageResId and onHideFinished pick texts from it.
     */
    private boolean clickedHided;

    AppHideSortModePresenter appHideSortModePresenter;
    AppHideSortModeAdapter adapter;

    private WrapContentGridLayoutManager layoutManager;
    /**
     * True while all apps are being hidden or unhidden.
     */
    private boolean isProcessing;
    /**
     * Colour used for header buttons; loaded from preferences in onCreate and replaced by
     * AccentColorEvent.
     */
    private int accentColor;
    /**
     * Full, unfiltered list from the last showApps call; search filters from it and closing search
     * restores it.
     */
    private List<HideApp> allApps = new ArrayList<>();

    @Override
    public void initComponent() {
        // Fills appHideSortModePresenter and adapter through the injected component; initPresenter and
        // setupRecyclerView read them, so this has to run first.
        mApplicationComponent.inject(this);
    }

    @Override
    public void initPresenter() {
        // The base class keeps its own presenter field; pointing it at the injected instance lets
        // the base class manage attach and detach, and a null would be attached if injection had
        // not run.
        presenter = appHideSortModePresenter;
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registration is in onCreate, before any views are bound, so handlers that touch views
        // rely on events not arriving before initView.
        EventBus.getDefault().register(this);
        accentColor = PrefUtils.getInt("accent_color", getResources().getColor(R.color.ce));
        // Shows the store-rating dialog once: needs the flag still false and more than one whole
        // day since the stored start time, and the dialog's dismiss listener sets the flag.
        if (!PrefUtils.getBoolean("read_one_pass_release2", false) && daysSinceStart() > 1) {
            showRatingDialog();
        }
    }

    private void showRatingDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mr)
                .setMessage(R.string.o5)
                .setPositiveButton(R.string.ft, (di, i) -> AppHelper.openUrlInBrowser(getActivity(), "https://www.coolapk.com/apk/207067"))
                .setNegativeButton(R.string.iy, null)
                .setNeutralButton(R.string.r_, (di, i) -> AppHelper.openUrlInBrowser(getActivity(), "https://www.coolapk.com/apk/207067"))
                .setOnDismissListener(di -> PrefUtils.putBoolean("read_one_pass_release2", true))
                .setCancelable(false)
                .show();
    }

    /**
     * Explains that no working hide mode is available; the positive button opens the device-owner
     * guide and the neutral button asks the presenter for root again.
     */
    private void showResultDialog(int resId) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.nd)
                .setMessage(resId)
                .setPositiveButton(R.string.vr, (di, i) -> {
                    openSetupGuide(getString(R.string.uc));
                })
                .setNegativeButton(R.string.cx, null)
                .setNeutralButton(R.string.d9, (di, i) -> appHideSortModePresenter.requestRootPermission())
                .create()
                .show();
    }

    private void openSetupGuide(String title) {
        String url = "https://docs.example/device-owner-setup-zh.md";
        String url4English = "https://docs.example/device-owner-setup-en.md";
        // Passes a Chinese and an English document address together with the title;
        // AppHelper.openUrl receives both.
        AppHelper.openUrl(getActivity(), title, url, url4English);
    }

    @Subscribe
    public void onEvent(AccentColorEvent event) {
        accentColor = event.getColor();
        // Recolours the add button at once; the adapter is refreshed and the list reloaded so item
        // views pick up the new colour.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(event.getColor()));
        adapter.refreshAccentColor();
        appHideSortModePresenter.loadApps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskEvent taskEvent) {
        LogUtils.i("event taskId:" + taskEvent.getTaskId());
        LogUtils.i("taskId: " + getActivity().getTaskId());
        LogUtils.i("mIsMockSpace: " + activity.mIsMockSpace);
        // Only events from this activity's own task reload the list; the special id below is
        // handled separately.
        if (taskEvent.getTaskId() == getActivity().getTaskId()) {
            appHideSortModePresenter.loadApps();
            // After a hide in the real space (not the mock space), prompts for an unlock password
            // if none is set yet.
            if (taskEvent.isHided() && !activity.mIsMockSpace) {
                showPasswordSetup();
            }
        } else if (31113 == taskEvent.getTaskId()) {
            // events with this task id ask for a refresh of the list
            appHideSortModePresenter.refreshApps(activity.mIsMockSpace);
        }
    }

    private void showPasswordSetup() {
        String gesturePassword = PrefUtils.getString("gesture_password", "");
        String numberPassword = PrefUtils.getString("number_password", "");
        // Prompts only when both the gesture and the number password are empty; a set password of
        // either kind skips the dialog.
        if (EmptyUtils.isEmpty(gesturePassword) && EmptyUtils.isEmpty(numberPassword)) {
            boolean passwordNotNeedPrompt = PrefUtils.getBoolean("set_unlock_password_not_need_prompt", false);
            if (passwordNotNeedPrompt) {
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.nr)
                    .setMessage(R.string.st)
                    .setPositiveButton(R.string.sn, (di, i) -> {
                        Intent intent = new Intent(getActivity(), GesturePasswordActivityN.class);
                        // The three extras together ask the password screen to set both password
                        // types as the unlock password.
                        intent.putExtra("extra_set_gesture_password", true);
                        intent.putExtra("extra_set_number_password", true);
                        intent.putExtra("extra_set_unlock_password", true);
                        startActivity(intent);
                    })
                    .setNegativeButton(R.string.cx, null)
                    .setNeutralButton(R.string.nh, (di, i) -> PrefUtils.putBoolean("set_unlock_password_not_need_prompt", true))
                    .create()
                    .show();
        }
    }

    @SneakyThrows
    @Override
    public void initView(View rootView) {
        // Binds adapter, layout manager and listeners first; activity is assigned on the next
        // line, so nothing reached from setupRecyclerView may read it during setup.
        setupRecyclerView();
        activity = (SafeBoxActivity) getActivity();

        user = BmobUser.getCurrentUser(MyUser.class);
        // VIP path: level 2 or higher and a positive getF value enables the VIP features, goes to
        // the home screen and broadcasts VipUnlockedEvent.
        boolean checkerVip = user != null && user.getVipLevel() >= 2 && user.getF() > 0;
        if (checkerVip) {
            VipHelper.enableVipFeatures();
            AppHelper.goToHome(App.getInstance());
            EventBus.getDefault().post(new VipUnlockedEvent());
        }

        // Root check result; with no root and no device-owner status the presenter is asked for
        // root below and the list stays locked.
        hasRootAccess = RootUtils.isRootAvailable();

        // When locked out, dataLoaded stays false until the presenter reports back through
        // setHideResult.
        if (isLockedOut()) {
            appHideSortModePresenter.requestRootPermission();
        } else {
            dataLoaded = true;
        }

        int wallpaperType = PrefUtils.getInt("app_hide_wallpaper_type", 0);
        // Wallpaper type 2 means a custom picture; any other value, including the default 0, uses
        // the plain background.
        if (2 == wallpaperType) {
            AppHelper.loadWallpaper(mBackground);
        }
        wallpaperType = PrefUtils.getInt("app_hide_wallpaper_type", 0);

        if (2 == wallpaperType) {
            hasWallpaper = true;
        } else {
            hasWallpaper = false;
        }

        // Light mode only counts when a wallpaper is present; without one the grid always uses the
        // default colours.
        colorLight = hasWallpaper && PrefUtils.getBoolean("color_light", false);
        adapter.refreshNightColors(hasWallpaper);
        adapter.setUseLightAccent(colorLight);

        if (hasWallpaper) {
            // On a wallpaper the progress text follows the chosen contrast: black on light
            // pictures, white otherwise.
            int color = colorLight ? mTextColorBlack : Color.WHITE;
            mProgressMsgTv.setTextColor(color);

            AppHelper.loadWallpaper(mBackground);
        }

        setupSearch();

        // A stored forced update is shown again at every start, even offline, until the installed
        // version catches up.
        boolean force = PrefUtils.getBoolean("force_update", false);
        if (force) {
            Version version = new Gson().fromJson(PrefUtils.getString("last_check_version", ""), Version.class);
            // If the saved version is no longer newer than the installed one, the flag is cleared
            // so the header stops appearing; a missing or empty saved value gives no version and
            // also clears it.
            if (version != null && version.getVersionCode() > AppInfoUtils.getAppVersionCode()) {
                // Clears any header first, since showUpdateDialog replaces the header slot.
                removeHeaderView();
                showUpdateDialog(version.getVersionName(), 1 == version.getIsForce());
            } else {
                PrefUtils.putBoolean("force_update", false);
            }
        }

        try {
            // 验签, 验证签名
            StringBuilder sb = new StringBuilder();
            Context appContext = App.getInstance();
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] sign = packageInfo.signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(sign);
            byte[] byteArray = messageDigest.digest();
            for (byte znArrary : byteArray) {
                // Pads single-digit values so each byte yields exactly two characters; for example
                // byte 0x0A gives "a", which is padded to "0a".
                if (Integer.toHexString(znArrary & 0xFF).length() == 1) {
                    sb.append("0").append(Integer.toHexString(znArrary & 0xFF));
                } else {
                    sb.append(Integer.toHexString(znArrary & 0xFF));
                }
            }

            try {
                PackageInfo info = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                String versionName = info.versionName;
                int versionCode = info.versionCode;
                // Each check below compares a runtime value (version code, version name,
                // application class name, signature digest) against a constant; on mismatch it
                // opens a view intent for a URI taken from an encoded constant and ends the
                // process with status 33.
                if (101 != versionCode) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The encoded constant is decoded and split on "|", and only the part after
                    // the separator is used.
                    intent.setData(Uri.parse(new String(Base64.decode("NDQyODQyMDMzfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    appContext.startActivity(intent);
                    System.exit(33);
                }
                // Same decode-and-split scheme; the part after "|" must equal the installed
                // versionName.
                if (!new String(Base64.decode("MTg0NDMxNjg4OHxNMTAx", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("NDQyODQyMDMzfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                    appContext.startActivity(intent);
                    System.exit(33);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            }

            // The part after "|" must equal the runtime class name of the App instance.
            if (!new String(Base64.decode("MTM2NjAzODI5MHxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("NDQyODQyMDMzfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                appContext.startActivity(intent);
                System.exit(33);
            }
            // The part after "|" must equal the hex digest built above.
            if (!new String(Base64.decode("OTA0NzUwMjMwfGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", Base64.DEFAULT)).split("\\|")[1].equals(sb.toString())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("NDQyODQyMDMzfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
                appContext.startActivity(intent);
                System.exit(33);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private void setupSearch() {
        // Reassigns activity because setupSearch can run on its own; the search view lives in the
        // activity layout, not in this fragment.
        activity = (SafeBoxActivity) getActivity();
        searchView = activity.findViewById(R.id.qe);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                LogUtils.d("query: " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                LogUtils.d("newText: " + newText);
                // An empty query restores the full list instead of filtering.
                if (TextUtils.isEmpty(newText)) {
                    adapter.setNewData(allApps);
                } else {
                    filteredApps.clear();
                    for (HideApp item : allApps) {
                        // Matches when the app name contains the query as typed (case-sensitive),
                        // or when the lowercased query contains the item's lowercased rank letter;
                        // for example query "ab" with rank letter "A" matches every app filed
                        // under A.
                        if (item != null
                                && (item.getAppName().contains(newText)
                                || newText.toLowerCase().contains(item.getRankLetter().toLowerCase()))) {
                            filteredApps.add(item);
                        }
                    }
                    // The adapter shows the shared buffer, so the next keystroke clears and
                    // refills the same list object.
                    adapter.setNewData(filteredApps);
                }
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                LogUtils.d();
                // The add button is hidden while searching and brought back when search closes.
                mFabBtn.hide();
            }

            @Override
            public void onSearchViewClosed() {
                LogUtils.d();
                mFabBtn.show();
                // Same size as the full list means no filter is in effect, so the reset is
                // skipped.
                if (adapter.getData().size() == allApps.size()) {
                    return;
                }
                adapter.setNewData(allApps);
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Four-column grid; the wrap-content manager lets the list size itself around the header
        // and the empty view.
        layoutManager = new WrapContentGridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        setupItemListeners();
        setupScrollListener();
    }

    private void setupScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the add button; scrolling up shows it again unless the
                // search bar is open, which keeps it hidden for the whole search.
                if (dy > 0) {
                    if (mFabBtn.getVisibility() == View.VISIBLE) {
                        mFabBtn.hide();
                    }
                } else if (dy < 0) {
                    if (mFabBtn.getVisibility() != View.VISIBLE) {
                        if (searchView.isSearchOpen()) {
                            return;
                        }
                        mFabBtn.show();
                    }
                }
            }
        });
    }

    private void setupItemListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HideApp item;
            try {
                // A header or stale position can make getItem fail or return a non-HideApp, so the
                // tap is ignored after logging.
                item = (HideApp) adapter.getItem(position);
            } catch (Exception e) {
                LogUtils.e(e.toString());
                return;
            }
            if (item == null) {
                return;
            }
            LogUtils.d("position: " + position + " ,item：" + item.toString());
            // Shows the loading snackbar or the no-mode dialog and drops the tap when hiding is
            // not possible yet.
            if (!canOperate()) {
                return;
            }
            // Any header card is dropped on the first real interaction with an item.
            removeHeaderView();
            clickedPosition = position;
            clickedHided = item.isHided();
            // A single tap always runs action 0; onHideFinished later launches the app for this
            // action.
            appHideSortModePresenter.handleAction(item, 0);
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            HideApp item;
            try {
                item = (HideApp) adapter.getItem(position);
            } catch (Exception e) {
                LogUtils.e(e.toString());
                return false;
            }
            if (item == null) {
                return false;
            }
            LogUtils.d("position: " + position + " ,item：" + item.toString());
            if (!canOperate()) {
                // Returns true even when blocked so the long press is consumed and no single tap
                // follows it.
                return true;
            }
            removeHeaderView();
            if (mFabBtn != null && mFabBtn.getVisibility() != View.VISIBLE) {
                mFabBtn.show();
            }
            clickedPosition = position;
            clickedHided = item.isHided();
            // The long-press menu lets the user pick any action, not just action 0.
            showAppActions(item);
            return true;
        });
    }

    /**
     * Shows a single-choice list whose index decides the action: 3 pins a shortcut, 4 opens the
     * system app-details screen, any other index goes to presenter.handleAction with that index.
     */
    protected void showAppActions(HideApp hideApp) {
        new MaterialDialog.Builder(getActivity())
                .title(hideApp.getAppName())
                .items(getActionItems(hideApp))
                .itemsCallbackSingleChoice(
                        0, (dialog, view, which, text) -> {
                            LogUtils.d("which: " + which + " ,text: " + text);
                            if (3 == which) {
                                confirmShortcut(hideApp);
                            } else if (4 == which) {
                                // A hidden app's details page can only be opened in device-owner
                                // mode; in root mode a toast is shown and the menu stays as it is.
                                if (!DeviceOwnerUtils.isDeviceOwner(getActivity()) && hideApp.isHided()) {
                                    MessageUtils.showToast(getString(R.string.ur));
                                    return true;
                                }
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", hideApp.getPackageName(), null));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    LogUtils.e();
                                    MessageUtils.showSnackbar(getActivity(), mRecyclerView,
                                            getString(R.string.o_, e.toString()));
                                }
                            } else {
                                appHideSortModePresenter.handleAction(hideApp, which);
                            }

                            return true;
                        })
                .positiveText(getString(R.string.ts))
                .negativeText(getString(R.string.cx))
                .show();
    }

    private void confirmShortcut(HideApp hideApp) {
        // Once the user chooses "don't ask again", shortcuts are created without the permission
        // notice.
        boolean permissionNotNeedPrompt = PrefUtils.getBoolean("shortcut_permission_not_need_prompt", false);
        if (permissionNotNeedPrompt) {
            createShortcut(hideApp);
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.u8)
                .setMessage(getString(R.string.mp, hideApp.getAppName()))
                .setPositiveButton(R.string.rx, (di, i) -> createShortcut(hideApp))
                .setNegativeButton(R.string.nh, (di, i) -> {
                    PrefUtils.putBoolean("shortcut_permission_not_need_prompt", true);
                    createShortcut(hideApp);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void createShortcut(HideApp hideApp) {
        // Android O and later use ShortcutManager pinning; older versions use the launcher install
        // broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createPinnedShortcut(hideApp);
        } else {
            createLegacyShortcut(hideApp);
        }
    }

    private void createLegacyShortcut(HideApp hideApp) {
        // Legacy launcher broadcast; the duplicate extra set to false asks launchers not to add a
        // second copy.
        Intent addShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_DUPLICATE, false);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, hideApp.getAppName());

        Bitmap rawBmp;
        // Icons of 1 048 576 bytes or more are decoded with inSampleSize 2, which halves width and
        // height, so for example a 1024x1024 icon becomes 512x512 and a quarter of the memory.
        if (hideApp.getIcon().length >= 1048576) {
            // icons of 1 MB or more are decoded at half size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(hideApp.getIcon(), 0, hideApp.getIcon().length, options);
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            rawBmp = BitmapFactory.decodeByteArray(hideApp.getIcon(), 0, hideApp.getIcon().length, options);
        } else {
            rawBmp = BitmapFactory.decodeByteArray(hideApp.getIcon(), 0, hideApp.getIcon().length);
        }

        // Marking defaults to on; if adding the mark returns null or throws, the plain icon is
        // used.
        boolean shortcutMark = PrefUtils.getBoolean("shortcut_mark", true);
        if (shortcutMark) {
            Bitmap markedBitmap = BitmapUtils.addMark(rawBmp, "", false);
            try {
                addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, markedBitmap == null ? rawBmp : markedBitmap);
            } catch (Exception e) {
                addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, rawBmp);
            }
        } else {
            addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, rawBmp);
        }
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortcut);
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.setClass(getActivity(), ShortCutActivity.class);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.putExtra("extra_package_name", hideApp.getPackageName());
        // The shortcut launches ShortCutActivity with the package name, so the hidden app is
        // opened through this tool.
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        getActivity().sendBroadcast(addShortcut);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createPinnedShortcut(HideApp hideApp) {
        try {
            ShortcutManager shortcutManager = (ShortcutManager) getActivity().getSystemService(Context.SHORTCUT_SERVICE);
            // Launchers that cannot pin shortcuts are skipped without any message.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                // shortcut that opens the app through ShortCutActivity
                Intent launchIntent = new Intent(getActivity(), ShortCutActivity.class);
                launchIntent.putExtra("extra_package_name", hideApp.getPackageName());
                launchIntent.setAction(Intent.ACTION_VIEW);
                // The icon bytes are decoded at full size here, unlike the legacy path.
                Bitmap rawBmp = BitmapFactory.decodeByteArray(hideApp.getIcon(), 0, hideApp.getIcon().length);
                // The shortcut id is the app's database id, so pinning the same app again reuses
                // the same id.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(getActivity(), String.valueOf(hideApp.getId()))
                        .setIcon(Icon.createWithBitmap(rawBmp))
                        .setShortLabel(hideApp.getAppName())
                        .setIntent(launchIntent)
                        .build();
                Intent callbackIntent = new Intent(getActivity(), MyReceiver.class);

                // Broadcast intent sent after the launcher pins the shortcut; request code 0 with
                // FLAG_UPDATE_CURRENT keeps one pending intent per target.
                PendingIntent successCallback = PendingIntent.getBroadcast(getActivity(), 0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            ToastUtils.showLongToast(getString(R.string.ga, e.toString() + getString(R.string.ux)));
        }
    }

    @NonNull
    private String[] getActionItems(HideApp hideApp) {
        // Apps that are shown and apps that are hidden use different action lists; the indexes 3
        // and 4 in showAppActions assume both arrays line up there.
        return !hideApp.isHided() ? getResources().getStringArray(R.array.i) : getResources().getStringArray(R.array.o);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LogUtils.d();
        inflater.inflate(R.menu.j, menu);
        MenuItem menuItem = menu.findItem(R.id.ag);
        // Links the search bar to the menu item; searchView is assigned in setupSearch during
        // initView, so the menu must not be built before that.
        searchView.setMenuItem(menuItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // 切换明亮色
        MenuItem item = menu.findItem(R.id.sh);
        if (item != null) {
            // The menu title names the contrast the user can switch to, based on the current
            // colorLight.
            if (colorLight) {
                item.setTitle(R.string.lb);
            } else {
                item.setTitle(R.string.f5);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.gm:
                // Blocked actions fall through to the super call, which returns its default result
                // without running anything.
                if (!canOperate()) {
                    return super.onOptionsItemSelected(item);
                }
                // A bulk hide or unhide is still running; the new request is dropped so two jobs
                // never change the same rows.
                if (isProcessing) {
                    break;
                }
                hideAllApps();
                break;
            case R.id.mp:
                if (!canOperate()) {
                    return super.onOptionsItemSelected(item);
                }
                if (isProcessing) {
                    break;
                }
                unhideAllApps();
                break;
            case R.id.fr:
                if (!canOperate()) {
                    return super.onOptionsItemSelected(item);
                }
                showSortModeDialog();
                return true;
            case R.id.ul:
                if (!canOperate()) {
                    return super.onOptionsItemSelected(item);
                }

                // With an empty grid there is nothing to unhide, so a toast is shown instead of
                // the confirmation.
                if (adapter.getData().size() < 1) {
                    MessageUtils.showToast(getString(R.string.mz));
                    return true;
                } else {
                    showUnhideAllConfirm();
                }
                break;
            case R.id.gj:
                openSetupGuide(getString(R.string.uc));
                return true;
            case R.id.sh:
                // Switching contrast only makes sense over a wallpaper; without one a toast
                // explains this.
                if (!hasWallpaper) {
                    MessageUtils.showToast(getString(R.string.ng));
                    break;
                }
                colorLight = !colorLight;
                PrefUtils.putBoolean("color_light", colorLight);
                adapter.setUseLightAccent(colorLight);
                // The empty view is swapped together with the contrast so its text stays readable
                // on the picture.
                adapter.setEmptyView(colorLight ? R.layout.cv : R.layout.cw, (ViewGroup) mRecyclerView.getParent());
                adapter.notifyDataSetChanged();
                // Rebuilds the menu so onPrepareOptionsMenu updates the contrast title.
                getActivity().invalidateOptionsMenu();

                break;
            case R.id.e2:
                // Choosing a wallpaper is disabled while the activity is in edit mode.
                if (activity.isEditMode()) {
                    break;
                }
                showPermissionRequest();
                break;
            case R.id.bi:
                startActivity(new Intent(getActivity(), SortAppHideActivity.class));
                break;
            case R.id.e7:
                int wallpaperType = PrefUtils.getInt("app_hide_wallpaper_type", 0);

                // Already on the default background, so nothing is reset.
                if (0 == wallpaperType) {
                    break;
                }
                PrefUtils.putInt("app_hide_wallpaper_type", 0);

                resetWallpaper();

                break;
            case R.id.dg:
                // Copies the adb command that makes this app the device owner, for users following
                // the setup guide.
                AppHelper.copyToClipboard(".\\adb shell dpm set-device-owner com.zalvatra.apurikakusu/.receiver.DPMReceiver");
                MessageUtils.showToast(getString(R.string.eu));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Goes back to the plain background: default colours in the adapter, the non-wallpaper empty
     * view, and a full redraw.
     */
    private void resetWallpaper() {
        mBackground.setBackgroundColor(getActivity().getResources().getColor(R.color.cz));
        hasWallpaper = false;
        adapter.refreshNightColors(false);
        adapter.setEmptyView(R.layout.cu, (ViewGroup) mRecyclerView.getParent());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WallpaperChangedEvent event) {
        resetWallpaper();
    }

    private void showSortModeDialog() {
        // Two choices: index 0 opens the lost-apps screen, index 1 opens the add-by-keyword
        // dialog.
        String[] items = new String[]{getString(R.string.c0), getString(R.string.jb)};

        new MaterialDialog.Builder(getActivity())
                .title(R.string.h0)
                .items(items)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                    LogUtils.d("which: " + which + " ,text: " + text);
                    if (which == 0) {
                        startActivity(new Intent(getActivity(), LostAppsActivity.class));
                    } else {
                        showAddDialog();
                    }
                    return true;
                })
                .positiveText(getString(R.string.ts))
                .show();
    }

    private void showPermissionRequest() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        // Storage read access is needed before the local album can list pictures for the
        // wallpaper.
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.tn), R.mipmap.bp));

        HiPermission.create(getActivity())
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(getString(R.string.t8))
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(getString(R.string.c1))
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(getString(R.string.mm))
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        LogUtils.w();
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.d();
                        // The picture picker opens only from onFinish; a closed permission dialog
                        // just logs.
                        showCustomPictureDialog();
                    }

                    @Override
                    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String permission, int position) {
                        LogUtils.w();
                    }

                    @Override
                    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String permission, int position) {
                        LogUtils.i();
                    }
                });
    }

    private void showCustomPictureDialog() {
        // After "don't ask again" the album opens directly without the explanation dialog.
        boolean picturePermissionNotNeedPrompt = PrefUtils.getBoolean("custom_picture_app_not_need_prompt", false);
        if (picturePermissionNotNeedPrompt) {
            openLocalAlbum();
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.vv)
                .setMessage(R.string.f1)
                .setPositiveButton(R.string.rx, (dialog, which) -> openLocalAlbum())
                .setNegativeButton(R.string.nh, (dialog, which) -> {
                    PrefUtils.putBoolean("custom_picture_app_not_need_prompt", true);
                    openLocalAlbum();
                })
                .create()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WallpaperSelectedEvent event) {
        // The wallpaper is read back from the background view, so the new picture must already be
        // set there before this event arrives.
        Bitmap bitmap = AppHelper.getBackgroundBitmap(mBackground);
        hasWallpaper = true;
        // Up to 24 colours are sampled; generate runs asynchronously and the callback applies the
        // result.
        Palette.Builder paletteBuilder = new Palette.Builder(bitmap).maximumColorCount(24);
        paletteBuilder.generate(palette -> {
            if (palette != null) {
                Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                // Light mode needs a vibrant swatch that AppHelper judges light; no swatch or no
                // palette means dark mode.
                colorLight = vibrantSwatch != null && AppHelper.isLightColor(vibrantSwatch.getRgb());
            } else {
                colorLight = false;
            }
            // Persisted so initView restores the same contrast on the next start.
            PrefUtils.putBoolean("color_light", colorLight);
            adapter.refreshNightColors(true);
            adapter.setUseLightAccent(colorLight);
            adapter.setEmptyView(colorLight ? R.layout.cv : R.layout.cw, (ViewGroup) mRecyclerView.getParent());
            adapter.notifyDataSetChanged();
            getActivity().invalidateOptionsMenu();
        });
    }

    private void openLocalAlbum() {
        Intent intent = new Intent(getActivity(), LocalAlbumActivity.class);
        // The extra tells the album screen that the chosen picture is for this grid's wallpaper.
        intent.putExtra("extra_choose_app_hide_wallpaper", true);
        startActivity(intent);
    }

    /**
     * Hides every stored app on the IO scheduler, counts how many calls succeed and reports the
     * count on the observer.
     */
    private void hideAllApps() {
        Observables.create(emitter -> {
            // Set inside the emitter, so the flag turns on only once the background work starts;
            // onError and onCompleted clear it.
            isProcessing = true;
            List<HideApp> apps = HideAppDbHelper.getInstance().getAllHideApps();
            int executeCount = 0;
            // With no rows the count 0 is emitted, and the observer shows the "nothing changed"
            // toast.
            if (apps.size() == 0) {
                emitter.onNext(0);
                emitter.onCompleted();
                return;
            }

            // Device-owner mode is read once per run; rows are hidden with the device policy call
            // in that mode and with a root shell command otherwise.
            boolean defaultMode = DeviceOwnerUtils.isDeviceOwner(getActivity());
            for (HideApp app : apps) {
                // Skips apps that are already hidden: in device-owner mode the live system state
                // is checked, otherwise the stored flag.
                if (defaultMode && DeviceOwnerUtils.isAppHidden(app.getPackageName())
                        || !defaultMode && app.isHided()) {
                    continue;
                }
                LogUtils.d("start hide app : " + app.toString());
                String hideCommand = RootUtils.getHideCommand();
                boolean isSuccess;
                if (defaultMode) {
                    isSuccess = DeviceOwnerUtils.setAppHidden(app.getPackageName(), true);
                } else {
                    // The shell command is the hide prefix followed by the package name, run with
                    // root.
                    ShellUtils.CommandResult commandResult = ShellUtils.execCmd(hideCommand + app.getPackageName(), true);
                    LogUtils.i("commandResult: " + commandResult.result + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    isSuccess = AppHelper.isHideSuccess(commandResult);
                }

                LogUtils.d("hide app isSuccess: " + isSuccess);
                // A row counts as hidden if the mode-specific check confirms it, even when the
                // call reported failure; the stored flag and mode are then updated.
                if (DeviceOwnerUtils.checkHidden(defaultMode, app.getPackageName()) || isSuccess) {
                    ++executeCount;
                    app.setIsHided(true);
                    app.setIsDeviceOwnerMode(defaultMode);
                    HideAppDbHelper.getInstance().updateHideApp(app);
                }
            }

            // One value per run: the number of apps newly hidden, for example 3 if three of five
            // rows changed and two were skipped.
            emitter.onNext(executeCount);
            emitter.onCompleted();
        }).subscribeOn(SchedulerUtils.io())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onNext(Object o) {
                        onHideResult((Integer) o);
                    }

                    @Override
                    public void onSubscribe(SubscriptionHandle handle) {
                        addSubscription(handle);
                    }

                    public void onHideResult(Integer aCount) {
                        if (aCount > 0) {
                            MessageUtils.showToast(getString(R.string.ij, aCount));
                            // Posting this task's own id makes onEvent(TaskEvent) reload the list.
                            EventBus.getDefault().post(new TaskEvent(getActivity().getTaskId()));
                        } else {
                            MessageUtils.showToast(getString(R.string.n4));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isProcessing = false;
                        LogUtils.e(e.toString());
                        ToastUtils.showLongToast(getString(R.string.ga, e.toString()));
                    }

                    @Override
                    public void onCompleted() {
                        isProcessing = false;
                    }
                });
    }

    /**
     * Mirror of hideAllApps for unhiding, except that only the rows of the current space (real or
     * mock) are loaded.
     */
    private void unhideAllApps() {
        Observables.create(emitter -> {
            isProcessing = true;
            List<HideApp> apps = HideAppDbHelper.getInstance().getHideApps(activity.mIsMockSpace);
            if (apps.size() == 0) {
                emitter.onNext(0);
                emitter.onCompleted();
                return;
            }

            boolean defaultMode = DeviceOwnerUtils.isDeviceOwner(getActivity());
            int executeCount = 0;

            for (HideApp app : apps) {
                // Skips apps that are already shown, by live system state in device-owner mode or
                // by the stored flag otherwise.
                if (defaultMode && !DeviceOwnerUtils.isAppHidden(app.getPackageName()) ||
                        !defaultMode && !app.isHided()) {
                    continue;
                }
                LogUtils.d("start unhide app : " + app.toString());
                // The unhide prefix depends on the mode stored for each app, so rows hidden in
                // different ways get the matching command.
                String unhideCommand = RootUtils.getUnhideCommand(app.getMode());
                boolean isSuccess;
                if (defaultMode) {
                    isSuccess = DeviceOwnerUtils.setAppHidden(app.getPackageName(), false);
                } else {
                    ShellUtils.CommandResult commandResult = ShellUtils.execCmd(unhideCommand + app.getPackageName(), true);
                    LogUtils.i("commandResult: " + commandResult.result + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    isSuccess = AppHelper.isUnhideSuccess(commandResult);
                }

                LogUtils.d("unhide app isSuccess: " + isSuccess);
                // As in hideAllApps, a confirmed shown state counts as success whatever the call
                // returned.
                if (DeviceOwnerUtils.checkUnhidden(defaultMode, app.getPackageName()) || isSuccess) {
                    ++executeCount;
                    app.setIsHided(false);
                    app.setIsDeviceOwnerMode(defaultMode);
                    HideAppDbHelper.getInstance().updateHideApp(app);
                }
            }

            emitter.onNext(executeCount);
            emitter.onCompleted();
        }).subscribeOn(SchedulerUtils.io())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onNext(Object o) {
                        onHideResult((Integer) o);
                    }

                    @Override
                    public void onSubscribe(SubscriptionHandle handle) {
                        addSubscription(handle);
                    }

                    public void onHideResult(Integer aCount) {
                        if (aCount > 0) {
                            MessageUtils.showToast(getString(R.string.o3, aCount));
                            EventBus.getDefault().post(new TaskEvent(getActivity().getTaskId()));
                        } else {
                            MessageUtils.showToast(getString(R.string.n4));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isProcessing = false;
                        LogUtils.e(e.toString());
                        ToastUtils.showLongToast(getString(R.string.ga, e.toString()));
                    }

                    @Override
                    public void onCompleted() {
                        isProcessing = false;
                    }
                });
    }

    private void showUnhideAllConfirm() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.um)
                .setMessage(R.string.un)
                .setPositiveButton(R.string.ts, (dialog, which) -> {
                    // The confirmed unhide-all goes through the presenter, not the local
                    // unhideAllApps task used by the other menu item.
                    appHideSortModePresenter.unhideAllApps();
                })
                .setNegativeButton(R.string.cx, null)
                .create()
                .show();
    }

    protected void showAddDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.cm, null);
        TextInputEditText editText = view.findViewById(R.id.bg);

        // Pre-fills the previous keyword and selects it so typing replaces it.
        if (!TextUtils.isEmpty(searchKeyword)) {
            editText.setText(searchKeyword);
            editText.selectAll();
        }

        AlertDialog dialog = createInputDialog(view);
        // The positive button is wired after the dialog is shown, so the empty-input check can
        // keep the dialog open.
        bindAddButton(editText, dialog);

        DialogHelper.showKeyboard(editText);
    }

    private void bindAddButton(TextInputEditText editText, AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The keyword is lowercased before it is checked and stored, so the presenter always
            // receives lowercase text.
            searchKeyword = editText.getText().toString().toLowerCase();
            if (searchKeyword.isEmpty()) {
                editText.setError(getString(R.string.j3));
                // An empty keyword shows an inline error and a 700 ms shake and leaves the dialog
                // open.
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .playOn(editText);
                return;
            }

            appHideSortModePresenter.addHideApp(searchKeyword);
            dialog.dismiss();
        });
    }

    @NonNull
    private AlertDialog createInputDialog(View dialogView) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.gv)
                .setView(dialogView)
                .setPositiveButton(R.string.ts, null)
                .setNegativeButton(R.string.cx, null)
                .create();

        // getButton only returns the buttons once the dialog has been shown, so this must happen
        // before bindAddButton.
        dialog.show();
        return dialog;
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        hideLoading();
        ToastUtils.showLongToast(error);
    }

    @Override
    public void showApps(List<HideApp> apps) {
        // Keeps the list object itself so search and the close handler can filter and restore it.
        allApps = apps;
        adapter.setNewData(apps);
        // The empty view follows the background: light or dark wallpaper variants, or the plain
        // one.
        if (hasWallpaper) {
            adapter.setEmptyView(colorLight ? R.layout.cv : R.layout.cw, (ViewGroup) mRecyclerView.getParent());
        } else {
            adapter.setEmptyView(R.layout.cu, (ViewGroup) mRecyclerView.getParent());
        }
        if (mFabBtn != null && mFabBtn.getVisibility() != View.VISIBLE) {
            mFabBtn.show();
        }
    }

    @Override
    public void setHideResult(boolean rootAccess) {
        // The presenter's reply to a root request; it unlocks the actions and sets the mode flag
        // that isLockedOut reads.
        dataLoaded = true;
        hasRootAccess = rootAccess;
    }

    @Override
    public void showMessageById(int resId) {
        // Codes with no message for the current state return -1, and no progress text is shown.
        int messageId = getMessageResId(resId);

        if (messageId == -1) {
            return;
        }
        showProgress(getString(messageId));
    }

    private int getMessageResId(int resId) {
        // Maps an action code and the tapped item's hidden state to a progress message; for
        // example code 1 gives R.string.us for a hidden app and R.string.it for a shown one, while
        // codes 0 and 2 only have a message when the app was hidden.
        switch (resId) {
            case 0:
                if (clickedHided) {
                    return R.string.uu;
                }
                break;
            case 1:
                if (clickedHided) {
                    return R.string.us;
                } else {
                    return R.string.it;
                }
            case 2:
                if (clickedHided) {
                    return R.string.ut;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    @Override
    public void onHideFinished(boolean result, int resId, String packageName) {
        hideLoading();
        if (result) {
            switch (resId) {
                // Code 2 removes the tapped entry from the grid without a full reload.
                case 2:
                    try {
                        adapter.remove(clickedPosition);
                        // After removal, a reload is forced when the entry was the last one and
                        // the one before it is null, or when both neighbours of the slot are null;
                        // any exception also reloads.
                        if (adapter.getData().size() == clickedPosition
                                && adapter.getItem(clickedPosition - 1) == null) {
                            appHideSortModePresenter.loadApps();
                        } else if (adapter.getItem(clickedPosition - 1) == null
                                && adapter.getItem(clickedPosition) == null) {
                            appHideSortModePresenter.loadApps();
                        }
                    } catch (Exception e) {
                        LogUtils.e();
                        appHideSortModePresenter.loadApps();
                    }
                    if (mFabBtn != null && mFabBtn.getVisibility() != View.VISIBLE) {
                        mFabBtn.show();
                    }
                    return;
                case 0:
                case 1:
                    // Reminds the user how re-hiding works, only after acting on an app that was
                    // hidden.
                    if (clickedHided) {
                        int count = PrefUtils.getInt("rehide_app_mechanism_screen_off_prompt_times", 0);
                        // Count 0 to 5 allows the reminder, so it is shown at most six times;
                        // other auto-hide settings set the count to 6, which stops it at once.
                        if (count <= 5) {
                            int autoHideCondition = PrefUtils.getInt("auto_hide_condition", 1);
                            if (1 == autoHideCondition) {
                                ToastUtils.showLongToast(getString(R.string.s6));
                                PrefUtils.putInt("rehide_app_mechanism_screen_off_prompt_times", ++count);
                            } else {
                                PrefUtils.putInt("rehide_app_mechanism_screen_off_prompt_times", 6);
                            }
                        }
                    }
                    // Only code 0 (a single tap) goes on to launch the app; code 1 stops after the
                    // reminder.
                    if (resId != 0) {
                        return;
                    }

                    try {
                        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                        // Apps with no launcher activity get a notice instead of a crash.
                        if (intent == null) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(R.string.u8)
                                    .setMessage(R.string.o9)
                                    .setPositiveButton(R.string.ts, null)
                                    .show();
                        } else {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                        MessageUtils.showSnackbar(getActivity(), mRecyclerView, getString(R.string.t9, e.toString()));
                    }
                    break;
            }
        } else {
            // Any failed action shows the no-working-mode dialog with its retry option.
            showResultDialog(R.string.uo);
        }
    }

    @Override
    public void showLoading() {
        showProgress(getString(R.string.qq));
    }

    @Override
    public void onHideStarted(boolean isDefaultMode) {
        hideLoading();
        if (isDefaultMode) {
            // In device-owner mode the notice cannot be dismissed by tapping outside or pressing
            // back.
            showMessageDialog(getString(R.string.gy), false);
        } else {
            showMessageDialog(getString(R.string.gw), true);
        }
    }

    @Override
    public void onCountUpdated(int count) {
        hideLoading();
        // A zero count leaves the list as it is and shows no toast.
        if (count > 0) {
            appHideSortModePresenter.loadApps();
            MessageUtils.showToast(getString(R.string.uq, count));
        }
    }

    private void showMessageDialog(String message, boolean cancelable) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.u8)
                .setMessage(message)
                .setPositiveButton(R.string.ts, null)
                .setCancelable(cancelable)
                .create()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Applies the new hidden state to the item at the tapped position and redraws only its
        // indicator, without a full refresh.
        HideApp item = (HideApp) adapter.getItem(clickedPosition);
        if (item != null) {
            item.setIsHided(event.getHideApp().isHided());
        }
        TextView hideIndicator = (TextView) adapter.getViewByPosition(mRecyclerView, clickedPosition, R.id.lk);
        adapter.refreshHideIndicator(item, hideIndicator);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisplaySettingsChangedEvent event) {
        adapter.reloadSettings();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.f_)
    public void onViewClicked() {
        if (!canOperate()) {
            return;
        }

        startActivity(new Intent(getActivity(), AddHideAppActivity.class));
    }

    private boolean canOperate() {
        // Order matters: a list that has not loaded gets the snackbar before the no-mode check
        // runs.
        if (!dataLoaded) {
            MessageUtils.showLongSnackbar(getActivity(), mRecyclerView, getString(R.string.em));
            return false;
        }

        if (isLockedOut()) {
            showResultDialog(R.string.ne);
            return false;
        }

        return true;
    }

    private boolean isLockedOut() {
        // Locked out means no root result and no device-owner status; either one is enough to
        // allow actions.
        return !hasRootAccess && !DeviceOwnerUtils.isDeviceOwner(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // None of the prompts below run when the VIP features are turned off.
        if (AppHelper.isVipFeatureDisabled()) {
            return;
        }
        try {
            boolean unlockOpen = PrefUtils.getBoolean("open_unlock", false);
            boolean unlockSet = PrefUtils.getBoolean("unlock", false);
            // With both unlock flags set, onResume returns before the login check and all header
            // prompts.
            boolean unlockActive = unlockOpen && unlockSet;
            if (unlockActive) {
                return;
            }

            if (!UserUtils.isLoggedIn()) {
                showLoginPrompt();
                return;
            }

            // The mock space never shows header cards.
            if (activity.mIsMockSpace) {
                return;
            }
            usageDays = daysSinceStart();

            // Header prompts run in priority order (intruder notice, icon disguise, rating,
            // update); each later one returns early once a card is set.
            showSafeStatus();

            showIconDisguiseHeader();
            showReputationPrompt();

            if (NetworkUtils.isNetworkAvailable()) {
                showUpdateCheck();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // Any failure in the prompts is logged to Answers instead of crashing the resume.
            Answers.getInstance().logCustom(new CustomEvent("SafeBoxActivity onResume")
                    .putCustomAttribute("e: ", e.toString()));
        }
    }

    private void showLoginPrompt() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.vu)
                .setMessage(R.string.tm)
                .setPositiveButton(R.string.ts, (di, i) -> {
                    // The only way out of this non-cancelable dialog leaves for the home screen.
                    AppHelper.goToHome(getActivity());
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void showReputationPrompt() {
        if (hasHeader) {
            return;
        }

        int times = PrefUtils.getInt("give_reputation_dialog_appear_times", 0);
        // Shown after at least 3 days of use, with a network connection, until the user gives a
        // rating, and at most three times; the wait between showings is times times 15 in the
        // units TimeUtils uses, for example 30 after two dismissals.
        boolean prompt = !PrefUtils.getBoolean("gave_reputation", false)
                && times <= 2
                && NetworkUtils.isNetworkAvailable()
                && usageDays >= 3
                && TimeUtils.isIntervalPassed("last_check_give_reputation", times * 15);
        if (prompt) {
            addReputationHeader();
        }
    }

    private long daysSinceStart() {
        long startTime = PrefUtils.getLong("app_start_time", 0L);
        long now = System.currentTimeMillis();
        // Integer division by 86 400 000 ms per day rounds down, so 36 hours gives 1; with no
        // stored start time the default 0 makes the result the whole days since the epoch.
        return (now - startTime) / 86400000L;
    }

    private void showSafeStatus() {
        // Wider VIP test than in initView: level 2 or higher with account level 3 or higher, or
        // any positive getF value.
        boolean checkerVip = user != null && (user.getVipLevel() >= 2 && user.getValidAccountLevel() >= 3 || user.getF() > 0);
        if (checkerVip) {
            EventBus.getDefault().post(new VipUnlockedEvent());
        }

        if (!activity.mIsMockSpace && !hasHeader) {
            // A stored intruder photo takes the header slot before any other prompt this resume.
            if (PrefUtils.getBoolean("new_intruder", false)) {
                addIntruderHeader();
            }
        }
    }

    private void addIntruderHeader() {
        // Inflated against the list's parent without attaching, so the layout parameters are
        // resolved correctly for the adapter.
        headerView = getLayoutInflater().inflate(R.layout.da, (ViewGroup) mRecyclerView.getParent(), false);
        TextView takePhotoTv = headerView.findViewById(R.id.va);
        TextView addDisguiseTv = headerView.findViewById(R.id.m1);

        takePhotoTv.setTextColor(accentColor);
        addDisguiseTv.setTextColor(accentColor);
        takePhotoTv.setOnClickListener(v -> {
            removeHeaderView();
            // Both buttons clear the new-intruder flag, so the card appears once per intruder
            // event.
            PrefUtils.putBoolean("new_intruder", false);
            Intent intent = new Intent(getActivity(), IntruderShootActivity.class);
            startActivity(intent);
        });
        addDisguiseTv.setOnClickListener(v -> {
            removeHeaderView();
            PrefUtils.putBoolean("new_intruder", false);
        });

        showHeaderView();
    }

    private void showIconDisguiseHeader() {
        if (hasHeader) {
            return;
        }

        // Never shown once the user has dismissed the advice or already turned on the fake icon.
        boolean showIconAdvice = PrefUtils.getBoolean("icon_disguise_advice", false)
                || PrefUtils.getBoolean("open_fake_icon", false);
        if (showIconAdvice) {
            return;
        }

        if (usageDays >= 1) {
            addFakeIconHeader();
        }
    }

    private void addFakeIconHeader() {
        headerView = getActivity().getLayoutInflater().inflate(R.layout.d_, null, false);
        TextView enableDisguiseTv = headerView.findViewById(R.id.ev);
        TextView addDisguiseTv = headerView.findViewById(R.id.lu);

        enableDisguiseTv.setTextColor(accentColor);
        addDisguiseTv.setTextColor(accentColor);
        enableDisguiseTv.setOnClickListener(v -> {
            removeHeaderView();
            PrefUtils.putBoolean("icon_disguise_advice", true);
            Intent intent = new Intent(getActivity(), FakeCalculatorIconSettingActivity.class);
            startActivity(intent);
        });
        addDisguiseTv.setOnClickListener(v -> {
            removeHeaderView();
            // Either button stores the advice flag, so the card will not come back.
            PrefUtils.putBoolean("icon_disguise_advice", true);
        });

        showHeaderView();
    }

    protected void addReputationHeader() {
        headerView = getLayoutInflater().inflate(R.layout.d8, null, false);
        TextView favorableTv = headerView.findViewById(R.id.ga);
        TextView offerTv = headerView.findViewById(R.id.at);
        TextView noThanksTv = headerView.findViewById(R.id.m1);

        favorableTv.setTextColor(accentColor);
        offerTv.setTextColor(accentColor);
        noThanksTv.setTextColor(accentColor);
        favorableTv.setOnClickListener(v -> {
            removeHeaderView();
            AppHelper.openMarketForRating(getActivity(), mRecyclerView, false, false);
        });
        offerTv.setOnClickListener(v -> {
            removeHeaderView();
            AppHelper.launchAlipay(getActivity(), mRecyclerView);
        });
        noThanksTv.setOnClickListener(v -> {
            removeHeaderView();
            int times = PrefUtils.getInt("give_reputation_dialog_appear_times", 0);
            // Only "no thanks" raises the counter; the other two buttons just remove the card for
            // this time.
            PrefUtils.putInt("give_reputation_dialog_appear_times", ++times);
        });

        showHeaderView();
    }

    private void removeHeaderView() {
        adapter.removeAllHeaderView();
        // Clearing the flag lets the next onResume show another card.
        hasHeader = false;
    }

    private void showHeaderView() {
        adapter.setHeaderView(headerView);
        hasHeader = true;
        // Scrolls to the top so a new card is visible even when the user had scrolled down.
        mRecyclerView.scrollToPosition(0);
    }

    private void showUpdateCheck() {
        // Skips the network check until the interval in TimeUtils has passed since the last check.
        if (!TimeUtils.isTimePassed("last_check_update_time", 3.0F)) {
            return;
        }

        Observables.create(emitter -> {
            // Runs on the IO scheduler; the result is handled in onVersionResult.
            Version version = AppHelper.fetchLatestVersion();
            emitter.onNext(version);
            emitter.onCompleted();
        }).subscribeOn(SchedulerUtils.io())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The header is a view, so the result is handled on the main thread.
                        getActivity().runOnUiThread(() -> onVersionResult((Version) o));
                    }

                    @Override
                    public void onSubscribe(SubscriptionHandle handle) {
                        addSubscription(handle);
                    }

                    public void onVersionResult(Version version) {
                        // An existing header (for example the intruder notice) takes priority over
                        // the update card.
                        if (hasHeader) {
                            return;
                        }
                        int checkUpdateTimes = PrefUtils.getInt("last_check_update_times", 0);
                        int localLastVersionCode = PrefUtils.getInt("last_check_update_version", 0);
                        int versionCode = version.getVersionCode();
                        // The same newer version seen before is shown up to three more times:
                        // counter values 0, 1 and 2 show the card and raise it, and 3 stops it.
                        if (localLastVersionCode == versionCode && versionCode > AppInfoUtils.getAppVersionCode()) {
                            if (checkUpdateTimes >= 3) {
                                return;
                            }
                            PrefUtils.putInt("last_check_update_times", checkUpdateTimes + 1);
                            showUpdateDialog(version.getVersionName(), 1 == version.getIsForce());
                        } else if (versionCode > AppInfoUtils.getAppVersionCode()) {
                            PrefUtils.putInt("last_check_update_version", versionCode);
                            PrefUtils.putInt("last_check_update_times", 0);
                            if (1 == version.getIsForce()) {
                                PrefUtils.putBoolean("force_update", true);
                                PrefUtils.putString("last_check_version", new Gson().toJson(version));
                            }
                            showUpdateDialog(version.getVersionName(), 1 == version.getIsForce());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Fills the header slot with an update card; when enforce is true the dismiss button is
     * removed and tapping update keeps the card on screen.
     */
    protected void showUpdateDialog(String versionName, boolean enforce) {
        headerView = getActivity().getLayoutInflater().inflate(R.layout.d7, null, false);
        TextView updateTv = headerView.findViewById(R.id.v0);
        TextView noThanksTv = headerView.findViewById(R.id.m1);
        if (enforce) {
            noThanksTv.setVisibility(View.GONE);
        }
        TextView versionNameTv = headerView.findViewById(R.id.l_);
        versionNameTv.setText(getString(R.string.he, versionName));

        updateTv.setTextColor(accentColor);
        noThanksTv.setTextColor(accentColor);
        updateTv.setOnClickListener(v -> {
            if (!enforce) {
                removeHeaderView();
            }
            AppActions.openCoolapkPage(getActivity(), mRecyclerView);
        });
        noThanksTv.setOnClickListener(v -> {
            removeHeaderView();
        });

        showHeaderView();
    }

    @Subscribe
    public void onEvent(UserInfoUpdatedEvent event) {
        // Checks the VIP state and the intruder card again whenever the stored user data changes.
        showSafeStatus();
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.d2;
    }

    /**
     * Receiver for the pin-shortcut callback intent; it only logs what it gets.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("onReceive: ");
        }
    }
}
