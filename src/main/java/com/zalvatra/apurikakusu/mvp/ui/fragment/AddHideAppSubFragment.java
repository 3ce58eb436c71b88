/*
 * Shows a list of apps on the hide screen and lets the user tick them. component.inject fills
 * hideAppAdapter and appListPresenter. initListeners then hands the presenter to the base class
 * and attaches this view, and initViews wires the RecyclerView, the letter SideBar and row clicks.
 * The presenter pushes data through showAppInfos and ends the progress display through hideLoading
 * or showError. Each tick is reported to the host AddHideAppActivity and redrawn in place when its
 * row is on screen.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseFragment;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.widgets.DividerItemDecoration;
import com.zalvatra.apurikakusu.widgets.SideBar;

import java.util.List;

import unnamed.AppInfoView;
import unnamed.AppListPresenter;
import unnamed.LogUtils;

public class AddHideAppSubFragment extends BaseFragment<AppListPresenter> implements AppInfoView {

    @BindView(R.id.op)    RecyclerView            mRecyclerView;
    @BindView(R.id.qo) SideBar                 mSideBar;
    @BindView(R.id.o5) LinearLayout         mProgressGroup;

    private AddHideAppActivity activity;
    AddHideAppAdapter       hideAppAdapter;
    AppListPresenter appListPresenter;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.d1;
    }

    @Override
    public void initArguments() {
        // Fills hideAppAdapter and appListPresenter, which every later setup step dereferences.
        component.inject(this);
    }

    @Override
    public void initListeners() {
        presenter = appListPresenter;
        appListPresenter.attachView(this);
    }

    @Override
    public void initViews(View rootView) {
        setupRecyclerView();
        setupSideBar();
        setupItemClick();
        // The host must be an AddHideAppActivity, or this cast throws; toggleItemChecked reports
        // each tick to it.
        activity = (AddHideAppActivity)getActivity();
    }

    private void setupRecyclerView(){
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(hideAppAdapter);
    }

    private void  setupSideBar(){
        // Jumps to the first unchecked app whose rank letter equals the touched letter, skipping
        // checked ones. For example, with data [A (checked), A, B], touching A scrolls index 1 to
        // the top. When nothing matches, only "↑" scrolls to the top, and any other letter leaves
        // the list where it is.
        mSideBar.setOnTouchingLetterChangedListener((s) -> {
            LogUtils.d("select letter is " + s);
            int position = 0;
            boolean found = false;
            for (int i = 0; i < hideAppAdapter.getData().size(); i++) {
                AppInfo item = hideAppAdapter.getData().get(i);
                if (!item.isChecked() && s.equals(item.getRankLetter())) {
                    found = true;
                    position = i;
                    break;
                }
            }

            if (found) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            } else if ("↑".equals(s)) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    private void setupItemClick() {
        hideAppAdapter.setOnItemClickListener((adapter, view, position) -> toggleItemChecked(adapter, position));
    }

    private AppInfo toggleItemChecked(BaseQuickAdapter adapter, int position) {
        AppInfo item;
        // A failing lookup or cast is logged and ends the click before the host is told.
        try {
            item = (AppInfo) adapter.getItem(position);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
        if (null != item) {
            LogUtils.d("position: " + position + "  ,item：" + item.toString());
            item.setChecked(!item.isChecked());
        }
        activity.onAppChecked(item);

        // Both views are null when the row is off screen, and then the row is rebound through
        // notifyItemChanged instead of being updated in place.
        ImageView iconView = (ImageView) hideAppAdapter.getViewByPosition(mRecyclerView, position, R.id.bf);
        ImageView checkedView = (ImageView) hideAppAdapter.getViewByPosition(mRecyclerView, position, R.id.bi);
        if (null != iconView) {
            hideAppAdapter.bindCheckState(iconView, checkedView, item);
        } else {
            hideAppAdapter.notifyItemChanged(position);
        }
        return item;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Hides the progress group before the toast, so a failed load also ends the progress
        // display.
        hideLoading();
        ToastUtil.showLongToast(message);
    }

    @Override
    public void showAppInfos(List<AppInfo> infos) {
        hideAppAdapter.setNewData(infos);
        // The empty layout cv is attached to the RecyclerView's parent and appears whenever the
        // new list has no items.
        hideAppAdapter.setEmptyView(R.layout.cv, (ViewGroup) mRecyclerView.getParent());
    }
}
