/*
 * Shows a list of photos in a full-screen pager with a pull-back gesture for closing.
 * initListeners reads the starting index from the intent, and setupPager builds one page per photo
 * through buildPageItems and jumps to that index. Page changes update currentPosition and a
 * "position/count" toolbar title. PullBackLayout callbacks fade the black background, shrink the
 * pager, and finish with RESULT_OK when the pull completes.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.base.BaseFragment;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.ImmersiveUtil;
import com.zalvatra.apurikakusu.widgets.PhotoViewPager;
import com.zalvatra.apurikakusu.widgets.PullBackLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListPagerAdapter;
import unnamed.LogUtils;

public abstract class BasePhotoDetailActivity<E> extends BaseActivity implements PullBackLayout.Callback {
    @BindView(R.id.ud)
    PhotoViewPager mViewpager;
    @BindView(R.id.o_)
    PullBackLayout mPullBackLayout;
    /**
     * Zero-based index of the shown page, kept in step by the page-change listener.
     */
    protected int currentPosition;
    protected int photoCount;
    /**
     * photos and pageItems are indexed in step with the pager pages, and removeCurrentPhoto
     * removes from both at the same index.
     */
    protected List<E> photos;
    protected ArrayList<String> photoPaths = new ArrayList<>();
    private boolean fullscreen;
    /**
     * Holds what the next toggleToolbar will animate to: true means show, false means hide.
     */
    private boolean controlsVisible;
    private ColorDrawable backgroundDrawable;
    protected FragmentListPagerAdapter pagerAdapter;
    protected List<BaseFragment> pageItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPullBackLayout.setCallback(this);
    }

    /**
     * With one photo or fewer left it finishes with RESULT_OK instead of emptying the pager.
     * Otherwise it drops the current entry from both lists, refreshes the adapter and decrements
     * the count for the title.
     */
    protected void removeCurrentPhoto() {
        if (photoCount <=1) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            overridePendingTransition(0, R.anim.o);
        }else {
            photos.remove(currentPosition);
            pageItems.remove(pageItems.get(currentPosition));
            pagerAdapter.notifyDataSetChanged();
            photoCount--;
            updateTitle();
        }
    }

    @Override
    public void initListeners() {
        toolbar.setTitle("");
        // Defaults to the first page when the extra is missing; setupPager later jumps to this
        // index.
        currentPosition = getIntent().getIntExtra("extra_current_picture_position", 0);
        LogUtils.d((Object) ("mCurrentPicturePosition: " + currentPosition));
        setupBackground();
    }

    private void setupBackground() {
        // The black background is kept in a field so onPullProgress can fade its alpha.
        backgroundDrawable = new ColorDrawable(Color.BLACK);
        AppActions.getContentView(this).setBackgroundDrawable(backgroundDrawable);
    }

    protected void setupPager(List<E> photos) {
        pagerAdapter = new FragmentListPagerAdapter( getSupportFragmentManager(),
                buildPageItems(photos));
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // false jumps straight to the starting page without a scroll animation.
        mViewpager.setCurrentItem(currentPosition, false);

    }

    protected void updateTitle() {
        // Adds 1 to the zero-based index, so the third of ten photos shows "3/10".
        toolbar.setTitle((currentPosition + 1) + "/" + photoCount);
    }

    abstract List<BaseFragment> buildPageItems(List<E> photos);

    /** A tap on the photo shows or hides the toolbar (the fragment then toggles full screen). */
    public void onPhotoTapped() {
        toggleToolbar();
    }

    private void showToolbar() {
        controlsVisible = true;

        // Sets the flag first so toggleToolbar animates to fully visible; the toggle then leaves
        // the flag false.
        toggleToolbar();
    }

    public void toggleToolbar() {
        // Animates over 200 ms to the alpha chosen by controlsVisible, then flips the flag so the
        // next call does the opposite.
        toolbar.animate()
                .setDuration(200)
                .alpha(controlsVisible ? 1 : 0)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        controlsVisible = !controlsVisible;
    }

    public void toggleFullscreen() {
        if (fullscreen) {
            ImmersiveUtil.exitImmersive(this);
        } else {
            ImmersiveUtil.enterImmersive(this);
        }

        // flip flag for the follow up action
        fullscreen = !fullscreen;
    }

    @Override
    public void onPullDownStart() {
        hideToolbar();
        // Forcing the flag true makes the following toggle always leave immersive mode while the
        // pull runs.
        fullscreen = true;
        toggleFullscreen();
    }

    private void hideToolbar() {
        controlsVisible = false;
        toggleToolbar();
    }

    @Override
    public void onPullProgress(float progress) {
        LogUtils.d((Object) ("progress: " + progress));
        // The background is fully transparent by a third of the pull. For example, progress 0.1
        // gives (1 - 0.3) * 255 = 178, and 0.4 gives 0.
        int alpha = (int) ((1 - Math.min(1.0f, progress * 3)) * 255);
        LogUtils.d((Object) ("alpha: " + alpha));

        backgroundDrawable.setAlpha(alpha);

        // The pager shrinks in line with the pull: progress 0.1 scales it to 0.9.
        mViewpager.setScaleY(1 - progress);
        mViewpager.setScaleX(1 - progress);
    }

    @Override
    public void onPullUpStart() {
        showToolbar();
    }

    @Override
    public void onPullBackFinished() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        // Finishes with RESULT_OK, like removeCurrentPhoto, and uses its own exit animation.
        overridePendingTransition(0, R.anim.m);
    }
}
