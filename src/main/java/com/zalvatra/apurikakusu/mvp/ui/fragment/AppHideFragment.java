/*
 * Shows the list of hidden apps inside the safe box and lets the user hide, unhide, launch, pin or
 * restore them, using root shell commands or device-policy calls. The injected presenter loads
 * HideAppSection lists and reports back through the HideAppSectionView callbacks, which fill the
 * adapter. Clicks record clickedPosition and clickedAppHidden before the presenter is called,
 * because the later callbacks read them. EventBus events from other screens trigger reloads, theme
 * changes and banner checks. onResume may add one header banner, then a Facebook banner whose
 * outcome, passed through a CountDownLatch, decides whether a parallel AdMob banner replaces it.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseFragment;
import com.zalvatra.apurikakusu.db.entity.HideApp;
import com.zalvatra.apurikakusu.mvp.entity.HideAppSection;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.FakeCalculatorIconSettingActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.GesturePasswordActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.apurikakusu.mvp.ui.activity.ShortCutActivity;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AppHideAdapter;
import com.zalvatra.apurikakusu.utils.AdMobLoader;
import com.zalvatra.apurikakusu.utils.DeviceAdminUtil;
import com.zalvatra.apurikakusu.utils.NativeAdBinder;
import com.zalvatra.apurikakusu.utils.RateLimitUtils;
import com.zalvatra.apurikakusu.utils.KeyboardUtils;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.StoragePaths;
import com.zalvatra.apurikakusu.utils.AppInfoUtils;
import com.zalvatra.apurikakusu.utils.RootUtil;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.BitmapUtil;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.utils.RxTransformers;
import com.zalvatra.apurikakusu.utils.NetworkUtil;
import com.zalvatra.apurikakusu.widgets.SideBar;
import com.zalvatra.apurikakusu.widgets.WrapContentGridLayoutManager;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppDataStore;
import unnamed.AccentColorChangedEvent;
import unnamed.WallpaperChangedEvent;
import unnamed.HideAppsChangedEvent;
import unnamed.IntruderShootSavedEvent;
import unnamed.ThemeResetEvent;
import unnamed.AdRemovedEvent;
import unnamed.AppUnhiddenEvent;
import unnamed.HideAppPresenter;
import unnamed.HideAppSectionView;
import unnamed.LogUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AppHideFragment extends BaseFragment implements HideAppSectionView {

    /**
     * Injected in initArguments and attached as the base presenter in initListeners; every list
     * load and hide or unhide request goes through it.
     */
    HideAppPresenter appHidePresenter;

    /**
     * Full, unfiltered section list from the last showSections call. The search listener filters
     * it and restores it when the query is cleared.
     */
    private List<HideAppSection> appSections;
    /**
     * Set from RootUtil.isDeviceRooted in initViews and later from onRootChecked's rootAccess
     * argument. isRestricted treats it as one of the two ways the app may operate.
     */
    private boolean hasRootAccess;
    private SafeBoxActivity safeBoxActivity;
    /**
     * Stays false until the root check reports back through onRootChecked, or is set at once when
     * no check is needed. canOperate refuses every action while it is false.
     */
    private boolean dataLoaded;
    private WrapContentGridLayoutManager layoutManager;
    /**
     * True only when a wallpaper is set and its colours are light, so dark text (mTextColorBlack)
     * is used instead of white.
     */
    private boolean lightColor;
    /**
     * True when the custom wallpaper type (2) is active; lightColor and the empty-view layouts
     * depend on it.
     */
    private boolean hasWallpaper;
    private View headerView;
    /**
     * Guards the header banners so that at most one of intruder, disguise or reputation is shown
     * at a time.
     */
    private boolean headerShown;
    /**
     * Set inside the hide-all and unhide-all emitters and cleared in onComplete or onError. The
     * menu ignores a second bulk request while it is true.
     */
    private boolean processing;

    private com.facebook.ads.AdView fbAdView;
    private LinearLayout fbAdContainer;
    private AdView adMobView;
    private LinearLayout adMobContainer;
    private boolean showAdMob;
    /**
     * One-shot latch counted down by setShowAdMob. An AdMob load waits on it until the Facebook
     * banner reports success or failure.
     */
    private CountDownLatch adLatch;
    private long lastCheckTime;
    /**
     * Time of the last shown banner in milliseconds. showBannerAd reloads only once at least a
     * minute has passed since this value.
     */
    private long lastAdShownTime = 1000L;
    private long daysSinceStart;
    private int adRetryCount = 0;
    private int accentColor;
    @BindColor(R.color.nm)
    int mTextColorBlack;
    /**
     * Adapter position of the last clicked or long-pressed app. It is read after the presenter
     * answers, so it must stay set until then.
     */
    private int clickedPosition;
    /**
     * Hidden state of the clicked app at click time. It selects the progress message and the
     * re-hide reminder in the result callbacks.
     */
    private boolean clickedAppHidden;
    /**
     * Last text entered in the restore-by-package dialog, stored lowercased and shown again
     * preselected the next time the dialog opens.
     */
    private String searchQuery;

    private MaterialSearchView searchView;

    /**
     * Reused buffer for search results. It is cleared on every query change, so the adapter never
     * holds stale matches.
     */
    private List<HideAppSection> filteredSections = new ArrayList<>();

    AppHideAdapter appAdapter;
    @BindView(R.id.bn)
    FrameLayout mBackground;
    @BindView(R.id.op)
    RecyclerView mRecyclerView;
    @BindView(R.id.o5)
    LinearLayout mProgressGroup;
    @BindView(R.id.o7)
    TextView mProgressMsgTv;
    @BindView(R.id.qo)
    SideBar mSideBar;
    @BindView(R.id.fl)
    FloatingActionButton mFabBtn;

    @Override
    public void initArguments() {
        // Dependency injection must run before initListeners reads appHidePresenter; otherwise the
        // presenter is null there.
        fragmentComponent.inject(this);
    }

    @Override
    public void initListeners() {
        // Hands the injected presenter to the base class so it can manage it, then attaches this
        // fragment as its view.
        presenter = appHidePresenter;
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates getLayoutId and binds the @BindView fields, so mFabBtn is only
        // usable after this call.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Tints the add button with the stored accent colour, falling back to the default colour
        // resource when none was saved.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(SharedPrefs.getInt("accent_color",
                getResources().getColor(R.color.cb))));
        return root;
    }

    @Override
    public void onDestroy() {
        //destroy Network ad
        try {
            // Both ad views may still be null when no banner was ever requested. The try block
            // keeps a failing destroy from blocking the rest of teardown.
            if (fbAdView != null) {
                fbAdView.destroy();
            }
            // Counts down the ad latch, so an AdMob observer still waiting in await is released
            // instead of blocking forever.
            setShowAdMob(false);
            if (adMobView != null) {
                adMobView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        super.onDestroy();
        // Unregistering after super.onDestroy still happens before the object is dropped, so no
        // later event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        // Registration happens here rather than in onCreateView, so events are received for the
        // whole fragment lifecycle.
        EventBus.getDefault().register(this);
        // Cached for the header banners, which colour their buttons with it.
        // onEvent(AccentColorChangedEvent) keeps it current.
        accentColor = SharedPrefs.getInt("accent_color", getResources().getColor(R.color.cb));
    }

    /**
     * Shown when the app lacks root and device-policy control. The positive button opens the setup
     * document, and the neutral button asks the presenter to check root again, whose answer
     * arrives in onRootChecked.
     */
    private void showUnlockPrompt(int messageRes) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.m1)
                .setMessage(messageRes)
                .setPositiveButton(R.string.tn, (dialog, which) -> openDocs(getString(R.string.sb)))
                .setNegativeButton(R.string.cg, null)
                .setNeutralButton(R.string.cr, (dialog, which) -> appHidePresenter.checkRootAccess())
                .create().show();
    }

    private void openDocs(String title) {
        // Passes two document locations; AppActions picks between them, so the title is the only
        // value this fragment decides.
        AppActions.openLocalizedUrl(getActivity(), title,
                "https://docs.example/device-owner-setup-zh.md",
                "https://docs.example/device-owner-setup-en.md");
    }

    /**
     * Has no thread mode, so EventBus delivers it on the posting thread; posters must be on the
     * main thread because it touches mFabBtn.
     */
    @Subscribe
    public void onEvent(AccentColorChangedEvent event) {
        // Stored so that banners built later use the new accent colour, not only the button.
        accentColor = event.getColor();
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(event.getColor()));
    }

    /**
     * Receives HideAppsChangedEvent events. hideAllApps and unhideAllApps post this fragment's own
     * task id after a change, which brings the flow back here to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAppsChangedEvent event) {
        LogUtils.i("event taskId:" + event.getTaskId());
        LogUtils.i("taskId: " + getActivity().getTaskId());
        LogUtils.i("mIsMockSpace: " + safeBoxActivity.isRestricted);
        // Matches only events for this activity's task, so another task's reload does not refresh
        // this list.
        if (event.getTaskId() == getActivity().getTaskId()) {
            appHidePresenter.loadHideApps();
            // The unlock-password reminder is skipped in restricted (mock space) mode.
            if (!safeBoxActivity.isRestricted) {
                promptUnlockPassword();
            }
        } else if (31113 == event.getTaskId()) {
            appHidePresenter.loadHideAppSections(safeBoxActivity.isRestricted);
        }
    }

    /**
     * Offers to set a lock only when both the gesture and number passwords are empty. The "don't
     * ask again" flag silences it for good.
     */
    private void promptUnlockPassword() {
        if (EmptyUtils.isEmpty(SharedPrefs.getString("gesture_password", ""))
                && EmptyUtils.isEmpty(SharedPrefs.getString("number_password", ""))) {
            if (SharedPrefs.getBoolean("set_unlock_password_not_need_prompt", false)) {
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.md)
                    .setMessage(R.string.qx)
                    .setPositiveButton(R.string.qr, (dialog, which) -> {
                        Intent intent = new Intent(getActivity(), GesturePasswordActivity.class);
                        intent.putExtra("extra_set_gesture_password", true);
                        intent.putExtra("extra_set_number_password", true);
                        intent.putExtra("extra_set_unlock_password", true);
                        startActivity(intent);
                    })
                    .setNegativeButton(R.string.cg, null)
                    .setNeutralButton(R.string.m4, (dialog, which)
                            -> SharedPrefs.putBoolean("set_unlock_password_not_need_prompt", true))
                    .create().show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.d0;
    }

    @Override
    public void initViews(View view) {
        // The adapter and layout manager are set before anything else reads layoutManager or
        // appAdapter from the views.
        setupRecyclerView();
        safeBoxActivity = (SafeBoxActivity) getActivity();

        // Records root access as the first of the two ways to operate; device-policy control is
        // checked live in isRestricted.
        hasRootAccess = RootUtil.isDeviceRooted();

        // Without either, the root check is started and dataLoaded stays false until onRootChecked
        // answers. Otherwise the fragment can operate at once.
        if (isRestricted()) {
            appHidePresenter.checkRootAccess();
        } else {
            dataLoaded = true;
        }

        // Wallpaper type 2 is the custom picture. It is applied here and again in the
        // hasWallpaper branch below.
        if (SharedPrefs.getInt("app_hide_wallpaper_type", 0) == 2) {
            AppActions.applyHideWallpaper(mBackground);
        }
        if (SharedPrefs.getInt("app_hide_wallpaper_type", 0) == 2) {
            hasWallpaper = true;
        }
        // A stored light-colour flag only counts when a custom wallpaper is active. For example,
        // type 0 with color_light true still gives lightColor false.
        lightColor = hasWallpaper && SharedPrefs.getBoolean("color_light", false);
        // The adapter's wallpaper mode follows the wallpaper flag, matching restoreDefaultTheme,
        // which turns it off, and the wallpaper event, which turns it on.
        appAdapter.setWallpaperMode(hasWallpaper);
        appAdapter.setLightTheme(lightColor);
        if (hasWallpaper) {
            mProgressMsgTv.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
            AppActions.applyHideWallpaper(mBackground);
        }

        setupSideBar();
        // Must run before onCreateOptionsMenu, which hands the menu item to searchView.
        setupSearchView();
    }

    private void setupSearchView() {
        safeBoxActivity = (SafeBoxActivity) getActivity();

        // The search view lives in the activity layout, not the fragment's, so it is looked up
        // through the activity.
        searchView = safeBoxActivity.findViewById(R.id.q8);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                LogUtils.d("query: " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                LogUtils.d("newText: " + newText);
                // Clearing the query restores the full list without filtering.
                if (TextUtils.isEmpty(newText)) {
                    appAdapter.setNewData(appSections);
                } else {
                    filteredSections.clear();

                    // Each app section is matched against the query text and its rank letter.
                    // Header sections have a null t and are skipped, so the filtered list shows
                    // matches without headers. Returning false lets the search view keep its
                    // default handling.
                    for (HideAppSection appSection : appSections) {
                        HideApp app = appSection.t;
                        if (app == null) continue;
                        String appName = app.getAppName();
                        String lowerQuery = newText.toLowerCase();
                        String rankLetter = app.getRankLetter();
                        if (appName.contains(newText) || lowerQuery.contains(rankLetter.toLowerCase())) {
                            filteredSections.add(appSection);
                        }
                    }

                    appAdapter.setNewData(filteredSections);
                }

                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                LogUtils.trace();

                // While searching, the add button and the letter sidebar are hidden; the scroll
                // listener also stops showing the button while search is open.
                mFabBtn.hide();
                mSideBar.setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                LogUtils.trace();

                mSideBar.setVisibility(View.VISIBLE);
                mFabBtn.show();

                // already showing the full list
                if (appAdapter.getData().size() == appSections.size()) {
                    return;
                }
                appAdapter.setNewData(appSections);
            }
        });
    }

    /**
     * The sidebar uses the same text colour rule as the progress message: dark on light
     * wallpapers, white on dark ones, and its own default without a wallpaper.
     */
    private void setupSideBar() {
        if (hasWallpaper) {
            mSideBar.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
        }
        mSideBar.setResArrayId(R.array.e);
        // Scrolls to the first adapter row whose header equals the touched letter. For example,
        // touching "C" with header "C" at index 5 scrolls to 5 with no offset. Letters without a
        // header do nothing, except "♡", which jumps to the top.
        mSideBar.setOnTouchingLetterChangedListener(letter -> {
            LogUtils.d("select letter is " + letter);
            int index;
            boolean isIndexExist = false;
            // Loops over the adapter's current data, which may be a filtered search list; letters
            // then only match headers present in that list.
            for (index = 0; index < appAdapter.getData().size(); index++) {
                if (letter.equals(appAdapter.getData().get(index).header)) {
                    isIndexExist = true;
                    break;
                }
            }
            if (isIndexExist) {
                layoutManager.scrollToPositionWithOffset(index, 0);
            } else if ("♡".equals(letter)) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    private void setupRecyclerView() {
        // Fixed size is declared because items change within the grid, not the RecyclerView's own
        // bounds.
        mRecyclerView.setHasFixedSize(true);
        // Four columns per row; WrapContentGridLayoutManager is used as the grid for every list
        // shown here.
        layoutManager = new WrapContentGridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(appAdapter);

        setupItemClicks();

        setupScrollListener();
    }

    private void setupScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the add button and scrolling up shows it again, except
                // while search is open, where it must stay hidden.
                if (dy > 0 && mFabBtn.getVisibility() == View.VISIBLE) {
                    mFabBtn.hide();
                } else if (dy < 0 && mFabBtn.getVisibility() != View.VISIBLE) {
                    if (searchView.isSearchOpen()) return;
                    mFabBtn.show();
                }
            }
        });
    }

    private void setupItemClicks() {
        //点击事件
        appAdapter.setOnItemClickListener((adapter, view, position) -> {
            HideApp clickedApp;
            try {
                // getItem may return null or an unexpected type for header rows, so any failure is
                // logged and the click is ignored.
                clickedApp = ((HideAppSection) adapter.getItem(position)).t;
            } catch (Exception e) {
                LogUtils.e(e.toString());
                return;
            }

            // A section with no app is a header row and has no action.
            if (clickedApp == null) return;//hide apps header

            LogUtils.d("position: " + position + " ,item：" + clickedApp.toString());

            // When canOperate fails it has already shown a message, so the click just ends.
            if (!canOperate()) {
                return;
            }

            // Both values must be recorded before the presenter call, because showAppActionProgress
            // and showAppActionResult read them when it answers.
            clickedPosition = position;
            clickedAppHidden = clickedApp.isHided();
            // Index 0 is the same action as the first menu entry in showAppMenu, so a tap and
            // choosing entry 0 take the same path.
            appHidePresenter.unhideApp(clickedApp, 0);
        });

        //长按事件
        appAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            HideApp clickedApp;
            try {
                clickedApp = ((HideAppSection) adapter.getItem(position)).t;
            } catch (Exception e) {
                LogUtils.e(e.toString());
                return false;
            }

            if (clickedApp == null) return false;

            LogUtils.d("position: " + position + " ,item：" + clickedApp.toString());

            if (!canOperate()) {
                // Returns true even when refused, so the long press is consumed and no plain click
                // fires after it.
                return true;
            }

            clickedPosition = position;
            clickedAppHidden = clickedApp.isHided();
            showAppMenu(clickedApp);
            return true;
        });
    }

    /**
     * Menu positions 3, 4 and 5 are handled here and all others go to the presenter. This holds
     * whichever of the four arrays getMenuItems picks, so each array must keep those positions.
     */
    protected void showAppMenu(final HideApp app) {
        new MaterialDialog.Builder(getActivity())
                .title(app.getAppName())
                .items(getMenuItems(app))
                .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                    LogUtils.d("which: " + which + " ,text: " + String.valueOf(text));
                    // On API 26 and above the launcher is asked to pin a shortcut; older systems
                    // get the install broadcast and a one-time permission hint.
                    if (3 == which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            requestPinShortcut(app);
                        } else {
                            showShortcutPrompt(app);
                        }
                    } else if (4 == which) {
                        // Toggles the favourite mark: "♡" is replaced by the letter computed from
                        // the app name, and any other letter becomes "♡". The record is then saved
                        // and the sections reloaded so the app moves to its new group.
                        String oldText = app.getRankLetter();
                        String newText;
                        if ("♡".equals(oldText)) {
                            newText = AppInfoUtils.getRankLetter(app.getAppName());
                            app.setRankLetter(newText);
                        } else {
                            newText = "♡";
                            app.setRankLetter(newText);
                        }
                        AppDataStore.getInstance().setHideAppMode(app);
                        appHidePresenter.loadHideAppSections(safeBoxActivity.isRestricted);
                    } else if (5 == which) {
                        // Opens the system app-details page only when device policy controls the
                        // app or the app is not hidden; a hidden app outside device-owner mode
                        // gets a short message instead.
                        if (DeviceAdminUtil.isManagedByDevicePolicy(getActivity()) || !app.isHided()) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", app.getPackageName(), null));
                                startActivity(intent);
                            } catch (Exception e) {
                                LogUtils.trace();
                                SnackbarUtil.showLongSnackbar(getActivity(), mRecyclerView, getString(R.string.mv, e.toString()));
                            }
                        } else {
                            SnackbarUtil.showShortToast(getString(R.string.so));
                            return true;
                        }
                    } else {
                        // Positions 0 to 2 go to the presenter with their index;
                        // showAppActionProgress and showAppActionResult later receive it.
                        appHidePresenter.unhideApp(app, which);
                    }

                    // Returning true keeps the chosen position as the dialog's selection.
                    return true;
                })
                .positiveText(getString(R.string.rr))
                .negativeText(getString(R.string.cg))
                .show();
    }

    private void showShortcutPrompt(HideApp app) {
        // The shortcut is sent before the hint, so the hint only explains a broadcast already
        // made.
        createShortcut(app);

        boolean shouldNotNeedPrompt = SharedPrefs.getBoolean("shortcut_permission_not_need_prompt", false);
        // Once the user picks "don't ask again" the hint is never shown; the shortcut is still
        // created above.
        if (shouldNotNeedPrompt) return;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.s9)
                .setMessage(getString(R.string.le, app.getAppName()))
                .setPositiveButton(R.string.px, null)
                .setNegativeButton(R.string.m4, (dialog, which)
                        -> SharedPrefs.putBoolean("shortcut_permission_not_need_prompt", true))
                .create().show();
    }

    private void createShortcut(HideApp app) {
        // Uses the legacy launcher install broadcast; duplicate false asks the launcher not to add
        // a second copy.
        Intent addShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcut.putExtra("duplicate", false);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, app.getAppName());

        Bitmap bitmap;
        // large icons are decoded at half size
        if (app.getIcon().length >= 1024 * 1024) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(app.getIcon(), 0, app.getIcon().length, options);

            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(app.getIcon(), 0, app.getIcon().length, options);
        } else {
            bitmap = BitmapFactory.decodeByteArray(app.getIcon(), 0, app.getIcon().length);
        }

        // The marked icon is the default; a null result from createIconBitmap or an exception
        // while storing it falls back to the plain bitmap.
        if (SharedPrefs.getBoolean("shortcut_mark", true)) {
            Bitmap resultBitmap = BitmapUtil.createIconBitmap(bitmap, "", false);
            try {
                addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, resultBitmap != null ? resultBitmap : bitmap);
            } catch (Exception e) {
                addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
            }
        } else {
            addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        }

        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortcut);

        // The shortcut opens ShortCutActivity with the package name as an extra, not the app
        // itself, so the launch path runs through that activity.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClass(getActivity(), ShortCutActivity.class);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra("extra_package_name", app.getPackageName());
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        getActivity().sendBroadcast(addShortcut);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestPinShortcut(HideApp app) {
        // Pinning is only requested when the launcher supports it; otherwise nothing happens and
        // no message is shown.
        ShortcutManager shortcutManager = (ShortcutManager) getActivity().getSystemService(Context.SHORTCUT_SERVICE);

        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            Intent shortIntent = new Intent(getActivity(), ShortCutActivity.class);
            shortIntent.putExtra("extra_package_name", app.getPackageName());
            shortIntent.setAction(Intent.ACTION_VIEW);

            Bitmap bitmap = BitmapFactory.decodeByteArray(app.getIcon(), 0, app.getIcon().length);
            // The app id becomes the shortcut id, so pinning the same app again reuses the id.
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(getActivity(), String.valueOf(app.getId()))
                    .setIcon(Icon.createWithBitmap(bitmap))
                    .setShortLabel(app.getAppName())
                    .setIntent(shortIntent)
                    .build();
            // The launcher reports success through this broadcast, which MyReceiver only logs.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(getActivity(), 0,
                    new Intent(getActivity(), MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
        }
    }

    @NonNull
    private String[] getMenuItems(HideApp app) {
        String[] options;
        if (!app.isHided()) {
            if ("♡".equals(app.getRankLetter())) {
                options = getResources().getStringArray(R.array.g);
            } else {
                options = getResources().getStringArray(R.array.f);
            }
        } else {
            if ("♡".equals(app.getRankLetter())) {
                options = getResources().getStringArray(R.array.i);
            } else {
                options = getResources().getStringArray(R.array.h);
            }
        }

        return options;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LogUtils.trace();
        inflater.inflate(R.menu.f, menu);

        // searchView must already be assigned by setupSearchView in initViews; otherwise this line
        // throws.
        MenuItem item = menu.findItem(R.id.ag);
        searchView.setMenuItem(item);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item may not be in the menu, so it is null-checked. Its title shows the theme the
        // toggle would switch away from, based on lightColor.
        MenuItem defaultTheme = menu.findItem(R.id.s5);
        if (defaultTheme != null) {
            if (lightColor) {
                defaultTheme.setTitle(R.string.k_);
            } else {
                defaultTheme.setTitle(R.string.en);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dd:
                // Copies the standard adb command that makes this app's DPMReceiver the device
                // owner, so the user can paste it into a terminal.
                String adbCommand = ".\\adb shell dpm set-device-owner com.zalvatra.apurikakusu/.receiver.DPMReceiver";
                AppActions.copyToClipboard(adbCommand);
                SnackbarUtil.showShortToast(getString(R.string.ec));
                break;

            case R.id.dw:
                // The activity decides whether the picker may open; if not, the item does nothing.
                if (!safeBoxActivity.isPickerAllowed()) {
                    break;
                }

                pickCustomPicture();
                break;

            case R.id.e1:
                // Resetting is skipped when the default theme (type 0) is already active.
                if (SharedPrefs.getInt("app_hide_wallpaper_type", 0) == 0) {
                    break;
                }
                SharedPrefs.putInt("app_hide_wallpaper_type", 0);

                restoreDefaultTheme();
                break;

            case R.id.g2:
                // Bulk and restore actions pass through canOperate first; when it fails, the event
                // goes to the superclass as not handled here.
                if (!canOperate()) {
                    return super.onOptionsItemSelected(item);
                }
                showLostAppsDialog();
                return true;

            case R.id.gt:
                openDocs(getString(R.string.sb));
                return true;

            case R.id.gw:
                if (!canOperate()) {
                    return super.onOptionsItemSelected(item);
                }
                // A bulk job already in progress makes a second request a no-op until its
                // processing flag clears.
                if (processing) {
                    break;
                }
                hideAllApps();
                break;

            case R.id.mm:
                if (!canOperate()) {
                    return super.onOptionsItemSelected(item);
                }
                if (processing) {
                    break;
                }
                unhideAllApps();
                break;

            case R.id.s5:
                // The light or dark toggle only makes sense over a custom wallpaper; without one,
                // a message is shown.
                if (!hasWallpaper) {
                    SnackbarUtil.showShortToast(getString(R.string.m3));
                    break;
                }
                // Flips and stores the colour mode, then recolours the sidebar, the adapter and
                // the empty view. invalidateOptionsMenu makes onPrepareOptionsMenu rename this
                // item.
                lightColor = !lightColor;
                SharedPrefs.putBoolean("color_light", lightColor);

                mSideBar.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
                mSideBar.invalidate();

                appAdapter.setLightTheme(lightColor);
                appAdapter.setEmptyView(lightColor ? R.layout.cs : R.layout.ct, ((ViewGroup) mRecyclerView.getParent()));
                appAdapter.notifyDataSetChanged();
                getActivity().invalidateOptionsMenu();
                break;

            case R.id.tn:
                if (!canOperate()) {
                    return super.onOptionsItemSelected(item);
                }
                // An empty list has nothing to clear, so a message is shown and no dialog opens.
                if (appAdapter.getData().size() < 1) {
                    SnackbarUtil.showShortToast(getString(R.string.lm));
                    return true;
                }
                confirmClearAll();
                break;
        }

        // Every case that breaks still reaches the superclass, whose result is returned to the
        // menu.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns to a plain background. Wallpaper mode off and the default empty layout match the
     * non-wallpaper branch of showSections.
     */
    private void restoreDefaultTheme() {
        mBackground.setBackgroundColor(getActivity().getResources().getColor(R.color.cw));
        hasWallpaper = false;
        mSideBar.setTextColor(Color.GRAY);
        mSideBar.invalidate();
        appAdapter.setWallpaperMode(false);
        appAdapter.setEmptyView(R.layout.cr, ((ViewGroup) mRecyclerView.getParent()));
        appAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeResetEvent event) {
        restoreDefaultTheme();
    }


    /**
     * Entry 0 opens the lost-apps screen and any other entry opens the restore-by-package dialog
     * in showRestoreByPackageDialog.
     */
    private void showLostAppsDialog() {
        String[] options = {getString(R.string.bo), getString(R.string.ic)};
        new MaterialDialog.Builder(getActivity())
                .title(R.string.gd)
                .items(options)
                .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                    LogUtils.d("which: " + which + " ,text: " + String.valueOf(text));
                    if (which == 0) {
                        startActivity(new Intent(getActivity(), LostAppsActivity.class));
                    } else {
                        showRestoreByPackageDialog();
                    }
                    return true;
                })
                .positiveText(getString(R.string.rr))
                .show();
    }

    private void pickCustomPicture() {
        // With the reminder silenced the album opens at once. Both dialog buttons also open it,
        // and the negative one silences the reminder.
        boolean shouldNotNeedPrompt = SharedPrefs.getBoolean("custom_picture_app_not_need_prompt", false);
        if (shouldNotNeedPrompt) {
            openAlbum();
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tr)
                .setMessage(R.string.ej)
                .setPositiveButton(R.string.px, (dialog, which)
                        -> openAlbum())
                .setNegativeButton(R.string.m4, (dialog, which) -> {
                    SharedPrefs.putBoolean("custom_picture_app_not_need_prompt", true);
                    openAlbum();
                })
                .create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WallpaperChangedEvent event) {
        // Loads the new wallpaper into mBackground and returns its bitmap for colour analysis.
        Bitmap backgroundBitmap = AppActions.loadHideWallpaperBitmap(mBackground);

        hasWallpaper = true;
        // Palette works on up to 24 colours and generates asynchronously, so the theme update
        // below runs in the listener, not in this method.
        Palette.Builder builder = new Palette.Builder(backgroundBitmap);
        builder.maximumColorCount(24);

        builder.generate(palette -> {
            if (palette != null) {
                Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                // Light text mode is used only when a vibrant swatch exists and AppActions judges
                // its RGB light; a null palette or a missing swatch means white text.
                lightColor = vibrantSwatch != null && AppActions.isLightColor(vibrantSwatch.getRgb());
            } else {
                lightColor = false;
            }

            SharedPrefs.putBoolean("color_light", lightColor);

            mSideBar.setTextColor(lightColor ? mTextColorBlack : Color.WHITE);
            mSideBar.invalidate();

            // Wallpaper mode is switched on for the wallpaper theme, the reverse of what
            // restoreDefaultTheme does.
            appAdapter.setWallpaperMode(true);
            appAdapter.setLightTheme(lightColor);
            appAdapter.setEmptyView(lightColor ? R.layout.cs : R.layout.ct, ((ViewGroup) mRecyclerView.getParent()));
            appAdapter.notifyDataSetChanged();

            getActivity().invalidateOptionsMenu();
        });
    }

    private void openAlbum() {
        Intent intent = new Intent(getActivity(), LocalAlbumActivity.class);
        // The extra tells the album screen the picked image is the wallpaper; the result comes
        // back as a WallpaperChangedEvent.
        intent.putExtra("extra_choose_app_hide_wallpaper", true);
        startActivity(intent);
    }


    private void hideAllApps() {
        // Runs the loop inside an Rx emitter, with threads set by RxTransformers.applySchedulers.
        // It emits one Integer, the number of apps newly marked hidden; an empty store emits 0.
        // Set on the main thread, so a second tap on the menu sees it at once.
        processing = true;
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {

            List<HideApp> hideApps = AppDataStore.getInstance().getHideApps();
            int hideAppsCount = hideApps.size();
            if (hideAppsCount == 0) {
                emitter.onNext(0);
                emitter.onComplete();
                return;
            }

            // Decided once before the loop, so every app in this pass uses the same method:
            // device-policy calls or the root shell command.
            boolean isDeviceOwnerMode = DeviceAdminUtil.isManagedByDevicePolicy(getActivity());
            int appCount = 0;
            for (HideApp app : hideApps) {
                // Skips apps already hidden. In device-owner mode the live system state is
                // checked; otherwise the stored isHided flag is trusted.
                if (isDeviceOwnerMode && DeviceAdminUtil.isAppHidden(app.getPackageName())
                        || (!isDeviceOwnerMode && app.isHided())) { //if app hidden then skip
                    continue;
                }

                LogUtils.d("start hide app : " + app.toString());

                boolean isSuccess;
                String cmd = RootUtil.getHideCommand();
                if (isDeviceOwnerMode) {
                    isSuccess = DeviceAdminUtil.setAppHidden(app.getPackageName(), true);
                } else {
                    // The shell command is the prefix from RootUtils followed by the package name,
                    // run as root through the second argument.
                    ShellUtils.CommandResult commandResult = ShellUtils.execCmd(cmd + app.getPackageName(), true);
                    LogUtils.i("commandResult: " + commandResult.result
                            + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    isSuccess = AppActions.isShellCommandSuccess(commandResult);
                }
                LogUtils.d("hide app isSuccess: " + isSuccess);

                // A record is counted and saved as hidden when the call succeeded or when
                // DeviceAdminUtil.isHiddenByPolicy says so. The saved mode records which method hid
                // it, for later unhiding.
                if (DeviceAdminUtil.isHiddenByPolicy(isDeviceOwnerMode, app.getPackageName()) || isSuccess) {
                    appCount++;
                    app.setIsHided(true);
                    app.setIsDeviceOwnerMode(isDeviceOwnerMode);
                    AppDataStore.getInstance().setHideAppMode(app);
                }
            }
            emitter.onNext(appCount);
            emitter.onComplete();

        }).compose(RxTransformers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object appCount) {
                        handleResult((Integer) appCount);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class through addSubscription.
                        addSubscription(d);
                    }

                    public void handleResult(Integer appCount) {
                        // With at least one change, this task's id is posted so
                        // onEvent(HideAppsChangedEvent) reloads the list; with none, a "nothing
                        // changed" message is shown.
                        if (appCount > 0) {
                            SnackbarUtil.showShortToast(getString(R.string.hq, appCount));
                            EventBus.getDefault().post(new HideAppsChangedEvent(getActivity().getTaskId()));
                        } else {
                            SnackbarUtil.showShortToast(getString(R.string.lr));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        processing = false;
                        LogUtils.e(e.toString());
                        ToastUtil.showLongToast(getString(R.string.ft, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        processing = false;
                    }
                });
    }


    private void unhideAllApps() {
        // Set on the main thread, so a second tap on the menu sees it at once.
        processing = true;
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {

            // Unlike hideAllApps, this reads only the apps of the current space, selected by the
            // activity's restricted flag.
            List<HideApp> hideAppList = AppDataStore.getInstance().getHideAppsByMockSpace(safeBoxActivity.isRestricted);
            if (hideAppList.size() == 0) {
                emitter.onNext(0);
                emitter.onComplete();
                return;
            }

            boolean isDeviceOwnerMode = DeviceAdminUtil.isManagedByDevicePolicy(getActivity());
            int appCount = 0;
            for (HideApp app : hideAppList) {
                // Skips apps that are not hidden, using the live system state in device-owner mode
                // and the stored flag otherwise.
                if ((isDeviceOwnerMode && !DeviceAdminUtil.isAppHidden(app.getPackageName())) || (!isDeviceOwnerMode && !app.isHided())) {
                    continue;
                }

                LogUtils.d("start unhide app : " + app.toString());

                // The unhide command depends on the mode stored when the app was hidden, so each
                // app gets its own command.
                String cmd = RootUtil.getCommandForState(app.getMode());

                boolean isSuccess;
                if (isDeviceOwnerMode) {
                    isSuccess = DeviceAdminUtil.setAppHidden(app.getPackageName(), false);
                } else {
                    ShellUtils.CommandResult commandResult = ShellUtils.execCmd(cmd + app.getPackageName(), true);
                    LogUtils.i("commandResult: " + commandResult.result
                            + " ,successMsg: " + commandResult.successMsg + " ,errorMsg: " + commandResult.errorMsg);
                    isSuccess = AppActions.isUnhideCommandSuccess(commandResult);
                }
                LogUtils.d("unhide app isSuccess: " + isSuccess);

                // Mirrors the hide loop: counted and saved as visible when the call succeeded or
                // DeviceAdminUtil.isShownByPolicy says so.
                if (DeviceAdminUtil.isShownByPolicy(isDeviceOwnerMode, app.getPackageName()) || isSuccess) {
                    appCount++;
                    app.setIsHided(false);
                    app.setIsDeviceOwnerMode(isDeviceOwnerMode);
                    AppDataStore.getInstance().setHideAppMode(app);
                }
            }
            emitter.onNext(appCount);
            emitter.onComplete();

        }).compose(RxTransformers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object appCount) {
                        handleResult((Integer) appCount);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // A count above 0 posts this task's id to reload the list, as after hide-all.
                    public void handleResult(Integer appCount) {
                        if (appCount > 0) {
                            SnackbarUtil.showShortToast(getString(R.string.mp, appCount));
                            EventBus.getDefault().post(new HideAppsChangedEvent(getActivity().getTaskId()));
                        } else {
                            SnackbarUtil.showShortToast(getString(R.string.lr));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        processing = false;
                        LogUtils.e(e.toString());
                        ToastUtil.showLongToast(getString(R.string.ft, e.toString()));
                    }

                    @Override
                    public void onComplete() {
                        processing = false;
                    }
                });
    }

    private void confirmClearAll() {
        // Confirming hands the whole unhide to the presenter, which is a different path from the
        // local unhideAllApps used by the menu.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sk)
                .setMessage(R.string.sl)
                .setPositiveButton(R.string.rr, (dialog, which)
                        -> appHidePresenter.unhideAllApps())
                .setNegativeButton(R.string.cg, null)
                .create().show();
    }

    protected void showRestoreByPackageDialog() {
        // Builds the restore-by-package dialog from a layout with a single text field.
        View subView = getActivity().getLayoutInflater().inflate(R.layout.ci, null);
        //init views
        TextInputEditText inputEdt = subView.findViewById(R.id.bh);

        // Refills the last query and selects it, so typing replaces it at once.
        if (!TextUtils.isEmpty(searchQuery)) {
            inputEdt.setText(searchQuery);
            inputEdt.selectAll();
        }

        // The dialog is shown inside createInputDialog before the confirm button is looked up;
        // AlertDialog creates its buttons only when shown.
        AlertDialog dialog = createInputDialog(subView);

        bindInputConfirm(inputEdt, dialog);

        // Opens the soft keyboard on the field so the user can type without tapping it first.
        KeyboardUtils.showKeyboard(inputEdt);
    }

    private void bindInputConfirm(TextInputEditText input, final AlertDialog dialog) {
        // The builder gave the positive button a null listener, and a new one is attached here.
        // The dialog then stays open on empty input instead of closing on every press.
        Button confirmBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirmBtn.setOnClickListener(v -> {
            // The input is lowercased before it is stored and sent, so "Com.X" and "com.x" request
            // the same restore.
            searchQuery = input.getText().toString().toLowerCase();

            if (searchQuery.isEmpty()) {
                input.setError(getString(R.string.i4));
                YoYo.with(Techniques.Shake)
                        .duration(700L)
                        .playOn(input);
                return;
            }

            // The presenter reports the number restored through showUnhideAllResult.
            appHidePresenter.restoreAppByPackage(searchQuery);

            dialog.dismiss();
        });
    }

    @NonNull
    private AlertDialog createInputDialog(View subView) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.g9)
                .setView(subView)
                .setPositiveButton(R.string.rr, null)
                .setNegativeButton(R.string.cg, null)
                .create();
        dialog.show();

        return dialog;
    }

    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Any loading overlay is closed first so the error message is not hidden behind it.
        hideLoading();
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void showSections(List<HideAppSection> sections) {
        // Stored for the search filter and the sidebar; the adapter gets the same list reference.
        appSections = sections;
        appAdapter.setNewData(sections);
        // The empty view follows the theme: light or dark layout over a wallpaper and the default
        // layout otherwise.
        if (hasWallpaper) {
            appAdapter.setEmptyView(lightColor ? R.layout.cs : R.layout.ct, ((ViewGroup) mRecyclerView.getParent()));
        } else {
            appAdapter.setEmptyView(R.layout.cr, ((ViewGroup) mRecyclerView.getParent()));
        }

        // The button may have been hidden by scrolling or search; a fresh list brings it back.
        if (mFabBtn != null && mFabBtn.getVisibility() != View.VISIBLE) {
            mFabBtn.show();
        }
    }

    @Override
    public void onRootChecked(boolean rootAccess) {
        // Answer to the root check started in initViews; after it, canOperate no longer refuses
        // because of loading.
        dataLoaded = true;
        hasRootAccess = rootAccess;
    }

    @Override
    public void showHideResult(int hiddenCount) {
        //ignore
    }

    @Override
    public void showHideProgress(String progress, int percent) {
        //ignore
    }

    @Override
    public void showAppActionProgress(int index) {
        // Shows a progress message only when getHideMessageRes finds one; -1 means no overlay for
        // this action.
        int hideMsgResId = getHideMessageRes(index);
        if (hideMsgResId == -1) return;
        showLoadingWithMessage(getString(hideMsgResId));
    }

    /**
     * Maps the action index and clickedAppHidden to a message resource. For example, index 1 on a
     * visible app gives R.string.hx, and index 0 on a visible app gives -1, so nothing is shown.
     */
    private int getHideMessageRes(int index) {
        int ret = -1;
        switch (index) {
            case 0:
                ret = clickedAppHidden ? R.string.sr : -1;
                break;
            case 1:
                ret = clickedAppHidden ? R.string.sp : R.string.hx;
                break;
            case 2:
                ret = clickedAppHidden ? R.string.sq : -1;
                break;
        }

        return ret;
    }

    @Override
    public void showAppActionResult(boolean isSuccess, int which, String packageName) {
        hideLoading();
        if (isSuccess) {
            // Index 2 removes the record from the list. The adapter loses the row at
            // clickedPosition and the list is reloaded only when that leaves a header with no
            // apps.
            if (2 == which) {
                try {
                    appAdapter.remove(clickedPosition);

                    // Example: rows [header A, app1, header B, app2] and a click on position 3.
                    // After removal the size is 3, equal to clickedPosition, and row 2 is a
                    // header, so header B would be left empty and the list is reloaded.
                    if (appAdapter.getData().size() == clickedPosition
                            && appAdapter.getItem(clickedPosition - 1).t == null) {
                        appHidePresenter.loadHideApps();
                    } else if (appAdapter.getItem(clickedPosition - 1).t == null
                            && appAdapter.getItem(clickedPosition).t == null) {
                        appHidePresenter.loadHideApps();
                    }
                } catch (Exception e) {
                    LogUtils.trace();
                    appHidePresenter.loadHideApps();
                }

                if (mFabBtn != null && mFabBtn.getVisibility() != View.VISIBLE) {
                    mFabBtn.show();
                }
                return;
            }

            // After launching or unhiding a hidden app, the re-hide reminder is shown at most six
            // times (counts 0 to 5). Any other auto-hide condition sets the count to 6, which
            // stops it.
            if ((which == 0 || 1 == which) && clickedAppHidden) {
                int times = SharedPrefs.getInt("rehide_app_mechanism_screen_off_prompt_times", 0);
                if (times <= 5) {
                    if (SharedPrefs.getInt("auto_hide_condition", 1) == 1) {
                        ToastUtil.showLongToast(getString(R.string.qa));
                        SharedPrefs.putInt("rehide_app_mechanism_screen_off_prompt_times", times + 1);
                    } else {
                        SharedPrefs.putInt("rehide_app_mechanism_screen_off_prompt_times", 6);
                    }
                }
            }

            // Only action 0 goes on to launch the app; the others end after the reminder.
            if (which != 0) return;

            try {
                // A null launch intent means the package cannot be launched, for example when it
                // is no longer installed, so a dialog says so instead.
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                //程序不存在
                if (intent == null) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.s9)
                            .setMessage(R.string.mu)
                            .setPositiveButton(R.string.rr, null)
                            .show();
                } else {
                    startActivity(intent);
                }
            } catch (Exception e) {
                LogUtils.e(e.toString());
                SnackbarUtil.showLongSnackbar(getActivity(), mRecyclerView, getString(R.string.r9, e.toString()));
            }
        } else {
            // A failure is shown with the same "no root or device owner" prompt used elsewhere.
            showUnlockPrompt(R.string.sm);
        }
    }

    @Override
    public void showWorking() {
        showLoadingWithMessage(getString(R.string.ou));
    }

    @Override
    public void showRestoreResult(boolean isSuccess) {
        hideLoading();
        // A successful result gets a dialog that cannot be cancelled by back or outside taps; a
        // failure gets a cancelable one.
        if (isSuccess) {
            showDialog(getString(R.string.gb), false);
        } else {
            showDialog(getString(R.string.g_), true);
        }
    }

    @Override
    public void showUnhideAllResult(int size) {
        hideLoading();
        // Zero restored apps shows nothing; otherwise the list is reloaded and the count shown.
        if (size > 0) {
            appHidePresenter.loadHideApps();
            SnackbarUtil.showShortToast(getString(R.string.sn, size));
        }
    }

    private void showDialog(String body, boolean cancelable) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.s9)
                .setMessage(body)
                .setPositiveButton(R.string.rr, null)
                .setCancelable(cancelable)
                .create().show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUnhiddenEvent event) {

        // Reads the row recorded by the last click; if the adapter has changed since then, this
        // may refer to another row.
        HideApp clickedApp = appAdapter.getItem(clickedPosition).t;//refresh status
        if (clickedApp != null) {
            clickedApp.setIsHided(event.getApp().isHided());
        }
        // Fetches the row's label view so the adapter can redraw its hidden icon without rebinding
        // the whole list.
        TextView appNameView = (TextView) appAdapter.getViewByPosition(mRecyclerView, clickedPosition, R.id.lj);
        appAdapter.applyHiddenIcon(clickedApp, appNameView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.fl)
    public void onViewClicked() {
        // The add screen is gated the same way as every other action here.
        if (!canOperate()) {
            return;
        }
        startActivity(new Intent(getActivity(), AddHideAppActivity.class));
    }

    /**
     * Two checks in order: data not loaded yet gives a snackbar, and no root or device-policy
     * control gives the unlock prompt. Both return false after informing the user.
     */
    private boolean canOperate() {
        if (!dataLoaded) {
            SnackbarUtil.showShortSnackbar(getActivity(), mRecyclerView, getString(R.string.e5));
            return false;
        }

        if (isRestricted()) {
            showUnlockPrompt(R.string.m2);
            return false;
        }

        return true;
    }

    private boolean isRestricted() {
        // True only when both means are missing: the root flag is false and the device is not
        // managed by device policy.
        return !hasRootAccess && !DeviceAdminUtil.isManagedByDevicePolicy(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // AppActions.isRapidClick returning true skips this resume, so repeated resumes within its
        // window do no work.
        if (AppActions.isRapidClick()) return;

        try {
            // Both unlock flags set means the lock screen is in charge, so nothing else is shown.
            if (SharedPrefs.getBoolean("open_unlock", false) && SharedPrefs.getBoolean("unlock", false)) {
                return;
            }

            //if sdcard lost, return
            if (!StoragePaths.isExternalStorageMounted()) {
                showPermissionDialog();
                return;
            }

            // nothing is shown in mock space
            if (safeBoxActivity.isRestricted) {
                return;
            }

            // Computed before the checks below, which all use it.
            daysSinceStart = daysSinceAppStart();

            // The order sets priority: each check returns when headerShown is set, so at most one
            // banner appears per resume, intruder first, then disguise, then reputation.
            checkIntruder();
            checkDisguiseAdvice();
            checkReputation();

            //if ads close, return
            if (!NativeAdBinder.shouldShowAds()) return;

            showBannerAd();
        } catch (Exception e) {
            LogUtils.e(e.toString());
            Answers.getInstance().logCustom(new CustomEvent("SafeBoxActivity onResume")
                    .putCustomAttribute("e: ", e.toString()));
        }

    }

    private void showBannerAd() {
        // A non-positive timestamp is only set to now and no banner is loaded, so the first load
        // waits a full minute from that point.
        if (lastAdShownTime <= 0) {
            lastAdShownTime = System.currentTimeMillis();
            return;
        }

        //更新时间
        lastCheckTime = System.currentTimeMillis();
        // Example: last shown at t and resumed at t plus 90 seconds gives a difference of 90000
        // ms, at least 60000, so the existing Facebook view reloads or a new one is built. A
        // negative difference, meaning the clock went back, resets the time.
        long differ = lastCheckTime - lastAdShownTime;
        LogUtils.i("show  banner ad differ is : " + differ / 1000 + " s");
        if (differ >= 60000L) {
            if (fbAdView != null) {
                fbAdView.loadAd();
            } else {
                showFacebookAd();
            }
        } else if (differ < 0) {
            lastAdShownTime = System.currentTimeMillis();
        }
    }

    private void showPermissionDialog() {
        // Not cancelable: the only way out is the button, which leaves for the home screen.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tq)
                .setMessage(R.string.rm)
                .setPositiveButton(R.string.rr, (dialog, which) -> AppActions.goToHome(getActivity()))
                .setCancelable(false)
                .create().show();
    }

    private void checkReputation() {
        if (headerShown) {
            return;
        }

        int times = SharedPrefs.getInt("give_reputation_dialog_appear_times", 0);
        boolean gaveReputation = SharedPrefs.getBoolean("gave_reputation", false);
        // Offered only when not yet rated, dismissed at most twice, online, and at least three
        // days after first start. RateLimitUtils receives times * 15, so each "later" lengthens
        // the wait it applies.
        if (!gaveReputation && times <= 2
                && NetworkUtil.isNetworkAvailable()
                && daysSinceStart >= 3) {
            //3天后第一次提示
            boolean sureToShow = RateLimitUtils.isProcessTimeAvailable("last_check_give_reputation", times * 15);
            if (sureToShow) {
                showReputationBanner();
            }
        }
    }

    private long daysSinceAppStart() {
        long appStartTime = SharedPrefs.getLong("app_start_time", 0L);
        // Whole days since the stored start time, truncated. For example, 3.5 days gives 3. A
        // missing value of 0 counts from the epoch and gives a large number.
        return (System.currentTimeMillis() - appStartTime) / (24 * 3600 * 1000);
    }

    private void checkIntruder() {
        if (headerShown) {
            return;
        }

        // The new_intruder flag is set elsewhere; IntruderShootSavedEvent events re-run this check
        // while the fragment is alive.
        boolean haveNew = SharedPrefs.getBoolean("new_intruder", false);
        if (!haveNew) {
            return;
        }

        showIntruderBanner();
    }

    private void showIntruderBanner() {
        // Inflated against the RecyclerView's parent for layout params but not attached, because
        // the adapter adds it as a header.
        headerView = getLayoutInflater().inflate(R.layout.d8,
                ((ViewGroup) mRecyclerView.getParent()), false);

        TextView viewNow = headerView.findViewById(R.id.ua);
        TextView remindLaterTv = headerView.findViewById(R.id.ly);

        viewNow.setTextColor(accentColor);
        remindLaterTv.setTextColor(accentColor);

        // Both buttons clear the flag, so the banner appears once per new intruder record.
        viewNow.setOnClickListener((view) -> {
            hideHeader();
            SharedPrefs.putBoolean("new_intruder", false);
            startActivity(new Intent(getActivity(), IntruderShootActivity.class));
        });

        remindLaterTv.setOnClickListener((view) -> {
            hideHeader();
            SharedPrefs.putBoolean("new_intruder", false);
        });

        showHeader();
    }

    private void checkDisguiseAdvice() {
        if (headerShown) {
            return;
        }

        // Never offered again once either button was pressed or the fake icon is already on;
        // otherwise it appears from the first full day.
        boolean isDisguiseAdvised = SharedPrefs.getBoolean("icon_disguise_advice", false);
        boolean isFakeIconOpened = SharedPrefs.getBoolean("open_fake_icon", false);

        if (isDisguiseAdvised || isFakeIconOpened) {
            return;
        }

        if (daysSinceStart >= 1) {
            showDisguiseBanner();
        }
    }


    private void showDisguiseBanner() {

        headerView = getActivity().getLayoutInflater().inflate(R.layout.d7, null, false);

        TextView showNowTv = headerView.findViewById(R.id.f7);

        TextView laterTv = headerView.findViewById(R.id.lt);

        showNowTv.setTextColor(accentColor);
        laterTv.setTextColor(accentColor);

        showNowTv.setOnClickListener(view -> {
            hideHeader();
            SharedPrefs.putBoolean("icon_disguise_advice", true);
            startActivity(new Intent(getActivity(), FakeCalculatorIconSettingActivity.class));
        });

        laterTv.setOnClickListener(view -> {
            hideHeader();
            SharedPrefs.putBoolean("icon_disguise_advice", true);
        });

        showHeader();
    }

    protected void showReputationBanner() {

        // The layout depends on the logged-in user's level; see isNonVip.
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        headerView = getLayoutInflater().inflate(
                isNonVip(user) ? R.layout.d6 : R.layout.d5, null, false);

        TextView feedbackBtn = headerView.findViewById(R.id.gm);

        TextView sendEmailBtn = headerView.findViewById(R.id.au);

        TextView remindLaterBtn = headerView.findViewById(R.id.ly);

        feedbackBtn.setTextColor(accentColor);
        sendEmailBtn.setTextColor(accentColor);
        remindLaterBtn.setTextColor(accentColor);

        feedbackBtn.setOnClickListener((view) -> {
            hideHeader();
            AppActions.rateApp(getActivity(), mRecyclerView, isNonVip(user));
        });

        sendEmailBtn.setOnClickListener((view) -> {
            hideHeader();
            AppActions.sendFeedback(getActivity(), mRecyclerView);
        });

        // "Later" only counts the dismissal; after the third, checkReputation's times <= 2 check
        // stops the banner. Rating or feedback does not set gave_reputation here.
        remindLaterBtn.setOnClickListener((view) -> {
            hideHeader();

            SharedPrefs.putInt("give_reputation_dialog_appear_times",
                    SharedPrefs.getInt("give_reputation_dialog_appear_times", 0) + 1);
        });
        showHeader();
    }

    private boolean isNonVip(MyUser user) {
        // True for no user or a level below 2. For example, level 1 gives true and level 2 gives
        // false.
        return user != null && user.getVipLevel() < 2
                || user == null;
    }

    private void hideHeader() {
        // Removes every adapter header, not only headerView, and frees the slot for the next
        // banner.
        appAdapter.removeAllHeaderView();
        headerShown = false;
    }

    private void showHeader() {
        // Scrolls to the top so the header row is actually visible after being added.
        appAdapter.setHeaderView(headerView);
        headerShown = true;

        //scroll to top
        mRecyclerView.scrollToPosition(0);
    }

    @Subscribe
    public void onEvent(IntruderShootSavedEvent event) {
        checkIntruder();
    }

    public void setShowAdMob(boolean showAdMob) {
        // true means AdMob should be shown. The Facebook error path passes true and its loaded
        // path passes false, so the waiting AdMob observer reads the opposite of Facebook's
        // outcome.
        this.showAdMob = showAdMob;
        if (adLatch != null)
            adLatch.countDown();
    }

    public void resetAdLatch() {
        showAdMob = false;
        // Each Facebook request gets a fresh one-shot latch with the flag cleared, so an AdMob
        // answer waits for this request's outcome.
        adLatch = new CountDownLatch(1);
    }

    //----------------------------------------------------------
    protected void showFacebookAd() {
        // Checks the ads switch again, since callers other than onResume may reach this.
        if (NativeAdBinder.shouldShowAds()) {
            loadFacebookAd();
        }
    }

    private void loadFacebookAd() {
        try {
            fbAdContainer = getActivity().findViewById(R.id.bo);

            // A visible container that already holds a banner is left as is; a hidden one is
            // emptied so a new view can be added.
            if (fbAdContainer.getVisibility() == View.VISIBLE) {
                if (fbAdContainer.getChildCount() > 0) {
                    return;
                }
            } else {
                //if hidden, then remove views
                if (fbAdContainer.getChildCount() > 0) {
                    fbAdContainer.removeAllViews();
                }
            }

            fbAdView = new com.facebook.ads.AdView(getActivity(), NativeAdBinder.getDefaultAdText(), AdSize.BANNER_HEIGHT_50);
            fbAdContainer.addView(fbAdView);
            fbAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    try {
                        // Counted down before the null check, so the waiting AdMob observer is
                        // released even when no error details are given.
                        setShowAdMob(true);

                        if (adError == null) {
                            return;
                        }

                        LogUtils.e("adError: " + adError.getErrorCode() + " , " + adError.getErrorMessage());

                        // Error code 1001 gets up to two reloads over the fragment's life, because
                        // adRetryCount is only ever increased.
                        if (1001 == adError.getErrorCode() && adRetryCount < 2) {
                            adRetryCount++;
                            fbAdView.loadAd();    //重试
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    //广告加载完成
                    LogUtils.trace();
                    try {
                        // A loaded Facebook banner tells the waiting AdMob observer not to show
                        // itself.
                        setShowAdMob(false);

                        if (ad != null && ad.isAdInvalidated()) {
                            return;
                        }
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        fbAdContainer.setVisibility(View.VISIBLE);

                        // adMobContainer is assigned by loadAdMob, which runs right after this
                        // listener is set; before then this line throws and the catch below logs
                        // it.
                        adMobContainer.setVisibility(View.GONE);

                        // Restarts the one-minute window used by showBannerAd.
                        lastAdShownTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LogUtils.trace();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    LogUtils.trace();
                }
            });

            //发送加载广告请求
            fbAdView.loadAd();

            //reset ad completable to wait
            resetAdLatch();
            // AdMob loads in parallel and, when ready, waits for the Facebook outcome through the
            // latch reset just above.
            loadAdMob();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    private void loadAdMob() {
        try {
            adMobContainer = getActivity().findViewById(R.id.bp);

            // Same container reuse rule as the Facebook banner: keep a visible banner, and clear a
            // hidden container before adding a new view.
            if (adMobContainer.getVisibility() == View.VISIBLE) {
                if (adMobContainer.getChildCount() > 0) {
                    return;
                }
            } else {
                //if hidden, then remove views
                if (adMobContainer.getChildCount() > 0) {
                    adMobContainer.removeAllViews();
                }
            }

            adMobView = new AdView(getActivity());
            adMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adMobView.setAdUnitId(AdMobLoader.getAdUnitId());

            adMobContainer.addView(adMobView);

            //load admob view
            adMobView.loadAd(AdMobLoader.buildAdRequest());

            // The listener is set after loadAd; callbacks that fire before this assignment go to
            // no listener.
            adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    LogUtils.i("onAdLoaded");
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    // await runs inside the emitter, on the thread applySchedulers subscribes on,
                    // so the UI thread is not blocked while waiting for Facebook.
                    Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                        try {
                            adLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        emitter.onNext(showAdMob);
                        emitter.onComplete();

                    }).compose(RxTransformers.applySchedulers())
                            .subscribe(new Observer() {
                                @Override
                                public void onNext(Object isShowAdMob) {
                                    handleAdMobResult((Boolean) isShowAdMob);
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    addSubscription(d);
                                }

                                public void handleAdMobResult(Boolean isShowAdMob) {
                                    LogUtils.d("is show admob: " + isShowAdMob);

                                    try {
                                        if (getActivity().isFinishing()) {
                                            return;
                                        }

                                        // AdMob replaces the Facebook container only when the
                                        // Facebook banner failed.
                                        if (isShowAdMob) {
                                            adMobContainer.setVisibility(View.VISIBLE);

                                            fbAdContainer.setVisibility(View.GONE);

                                            lastAdShownTime = System.currentTimeMillis();
                                        }
                                    } catch (Exception e) {
                                        LogUtils.e(e.toString());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.e(e.toString());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    LogUtils.e("onAdFailedToLoad: error code is " + errorCode);
                }

                @Override
                public void onAdOpened() {
                    LogUtils.i("onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    LogUtils.i("onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    LogUtils.i("onAdClosed");
                }

            });

        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    protected void hideAds() {
        // Only acts once ads are turned off; while ads are on this method returns at once.
        if (NativeAdBinder.shouldShowAds()) return;

        //hide container
        if (adMobContainer != null) {
            adMobContainer.setVisibility(View.GONE);
        }
        if (fbAdContainer != null) {
            fbAdContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdRemovedEvent e) {
        hideAds();
    }

    //----------------------------------------------------------------

    public void onDataRefresh() {

    }

    /**
     * Target of the pin-shortcut callback intent; it only logs the confirmation.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("onReceive: ");
        }
    }
}
