/*
 * Shows a two-column grid of the bundled wallpapers and lets the user pick one, reset to the
 * default colour, choose a solid colour, or open the album for a custom image. Each choice is
 * written to SharedPrefs under wallpaper_name, wallpaper_type and wallpaper_color, then announced
 * as a WallpaperChangeEvent on the EventBus. This activity is registered on that bus too, so its
 * own onEvent repaints the background and, for non-grid choices, clears the grid highlight.
 * initListeners must build the adapter before the grid is wired. The screen finishes itself when
 * stopped, unless it is opening the album.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zalvatra.apurikakusu.WallpaperResources;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.Theme;
import com.zalvatra.apurikakusu.mvp.ui.adapter.ThemeAdapter;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.widgets.WrapContentGridLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ExitEvent;
import unnamed.WallpaperChangeEvent;
import unnamed.LogUtils;

public class UnlockThemeActivity extends BaseActivity
        implements ColorChooserDialog.ColorCallback {

    /**
     * Read from prefs at startup, and empty when the stored wallpaper_type is not 1, so in that
     * case no grid cell starts highlighted.
     */
    private String initialResName;
    /**
     * Name of the bundled wallpaper currently applied, or empty after a reset or a colour pick;
     * the click handler compares against it to skip re-applying the same theme.
     */
    private String selectedResName;
    @BindView(R.id.bn)
    LinearLayout mBackground;
    @BindView(R.id.op)
    RecyclerView mRecyclerView;

    private List<Theme> themes;
    private ThemeAdapter adapter;
    /**
     * Set just before the album starts and cleared in onResume; onStop reads it to decide whether
     * to finish.
     */
    private boolean launchingAlbum;

    @Override
    public int getLayoutId() {
        return R.layout.b2;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        toolbar.setTitle(R.string.t1);
        // Order matters: initAdapter fills initialResName and creates the adapter, so it must run
        // before selectedResName is copied and before initRecyclerView attaches the adapter;
        // reversed, the grid would receive a null adapter.
        initAdapter();
        selectedResName = initialResName;
        AppActions.applyWallpaper(mBackground);

        initRecyclerView();
    }

    @Override
    public void initData() {

    }


    // Sets up the theme grid
    private void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        // Two columns of themes; setHasFixedSize tells RecyclerView that adapter changes do not
        // alter the grid's own size.
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);

        initItemClickListener();
    }

    private void initItemClickListener() {
        // The lambda parameter named adapter hides the field, so the field is reached through
        // UnlockThemeActivity.this when the highlight is updated.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            Theme item;
            // Any exception from getItem is logged and the click is ignored.
            try {
                item = (Theme) adapter.getItem(i);
            } catch (Exception e) {
                LogUtils.e(e.toString());
                return;
            }

            if (item == null) {
                return;
            }

            LogUtils.d("position: " + i + "  ,item：" + item.toString());

            String resName = item.getResName();
            // Tapping the theme already selected does nothing, which avoids a redundant prefs
            // write and event.
            if (selectedResName.equals(resName)) {
                return;
            }
            selectedResName = resName;
            UnlockThemeActivity.this.adapter.setSelectedResName(resName);
            UnlockThemeActivity.this.adapter.notifyDataSetChanged();

            // Type 1 is what makes initAdapter read wallpaper_name back as the initial selection
            // on the next launch.
            SharedPrefs.putString("wallpaper_name", resName);
            SharedPrefs.putInt("wallpaper_type", 1);
            // Posted with true; onEvent clears the grid highlight only when isInnerTheme() is
            // false, so this selection stays marked.
            EventBus.getDefault().post(new WallpaperChangeEvent(true));
        });
    }

    @Subscribe
    public void onEvent(WallpaperChangeEvent event){
        // Runs for every WallpaperChangeEvent, including the ones this activity posts, so the
        // background follows each choice; the null check covers an event that arrives before
        // initListeners has created the adapter.
        AppActions.applyWallpaper(mBackground);
        if (adapter != null && !event.isInnerTheme()) {
            adapter.setSelectedResName("");
            adapter.notifyDataSetChanged();
        }
    }

    // Collects the bundled wallpapers through reflection and builds the adapter
    private void initAdapter() {
        // Type 1 is written by a grid click; the name falls back to wallpaper_1 if none is stored,
        // and any other type leaves nothing preselected.
        if (1 == SharedPrefs.getInt("wallpaper_type", 0)) {
            initialResName = SharedPrefs.getString("wallpaper_name", "wallpaper_1");
        } else {
            initialResName = "";
        }

        themes = new ArrayList<>();
        // Every declared field whose name starts with wallpaper_ becomes a Theme, and its int
        // value is used as the drawable id; getDeclaredFields guarantees no order, so this code
        // does not fix the grid order.
        for (Field field : WallpaperResources.Drawables.class.getDeclaredFields()) {
            String resName = field.getName();
            if (resName.startsWith("wallpaper_")) {
                try {
                    Theme theme = new Theme();
                    theme.setResName(resName);
                    theme.setResId(
                            field.getInt(WallpaperResources.Drawables.class));
                    themes.add(theme);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // A field that cannot be read as an int is logged and skipped, so the grid
                    // just shows fewer themes.
                    LogUtils.e("initAdapter(): " + e.toString());
                }
            }
        }
        adapter = new ThemeAdapter(themes, initialResName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; both @Subscribe handlers receive events
        // only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.n, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The super result is ignored, and every item reports itself handled by returning true.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.du:
                // Album wallpapers require login; when ensureLoggedIn returns false, nothing
                // opens.
                if (!ensureLoggedIn(true)) {
                    return true;
                }
                openWallpaperAlbum();
                break;
            case R.id.dt:
                showColorChooser();
                break;
            case R.id.gb:
                resetToDefaultTheme();
                break;
            default:
                break;
        }
        return true;
    }

    private void openWallpaperAlbum() {
        // Must be set before startActivity, because this screen's onStop fires as the album comes
        // to the front.
        launchingAlbum = true;
        final Intent intent = new Intent(this, LocalAlbumActivity.class);
        intent.putExtra("extra_choose_wallpaper", true);
        startActivity(intent);
    }


    private void resetToDefaultTheme() {
        // Clears only the local selection; the no-arg WallpaperChangeEvent posted below makes
        // onEvent clear the adapter's highlight.
        selectedResName = "";
        SharedPrefs.putInt("wallpaper_type", 0);
        // Falls back to resource colour ch when no primary_color is stored.
        mBackground.setBackgroundColor(
                SharedPrefs.getInt("primary_color",
                        getResources().getColor(R.color.ch)));
        EventBus.getDefault().post(new WallpaperChangeEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the album re-arms finish-on-stop.
        launchingAlbum = false;
    }

    @Subscribe
    public void onEvent(ExitEvent event) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 跳转至其他 Activity 时不需要 finish
        if (!launchingAlbum) {
            finish();
        }
    }

    private void showColorChooser() {
        // Preselects the last saved wallpaper_color, or colour ch if none is stored; the chosen
        // colour arrives in onColorSelection.
        new ColorChooserDialog.Builder(this, R.string.op)
                .accentMode(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .dynamicButtonColor(true)
                .titleSub(R.string.df)  // Title of subtitle
                .doneButton(R.string.rr)
                .cancelButton(R.string.cg)
                .backButton(R.string.c1)
                .customButton(R.string.eh)
                .presetsButton(R.string.c1)
                .preselect(SharedPrefs.getInt("wallpaper_color",
                        getResources().getColor(R.color.ch)))
                .customColors(R.array.j, null)
                .show(this);
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int color) {
        LogUtils.d("onColorSelection: " + color);

        // Short-circuit order matters: ensureLoggedIn is called only when the colour matches none
        // of the six resource colours e5 to e_, so those colours apply without a login check,
        // while any other colour returns early unless login succeeds.
        if (getResources().getColor(R.color.e5) != color
                && getResources().getColor(R.color.e6) != color
                && getResources().getColor(R.color.e7) != color
                && getResources().getColor(R.color.e8) != color
                && getResources().getColor(R.color.e9) != color
                && getResources().getColor(R.color.e_) != color
                && !ensureLoggedIn(true)) {
            return;
        }
        SharedPrefs.putInt("wallpaper_color", color);
        selectedResName = "";
        // Type 3 marks a solid colour; the background is set directly here, and the posted event
        // then clears the grid highlight through onEvent.
        SharedPrefs.putInt("wallpaper_type", 3);

        mBackground.setBackgroundColor(color);
        EventBus.getDefault().post(new WallpaperChangeEvent());
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
        LogUtils.trace();
    }
}
