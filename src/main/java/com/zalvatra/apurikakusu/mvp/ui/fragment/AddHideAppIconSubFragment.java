/*
 * Shows AppInfo entries from AppListPresenter in a RecyclerView, lets the user toggle each entry's
 * checked flag by tapping, and reports every toggle to the host AddHideAppIconActivity. Calls must
 * run in order: initArguments injects adapter and presenter, initListeners attaches the presenter,
 * and initViews wires list, side bar and clicks that all use the injected adapter. initViews also
 * verifies the signature MD5, version code, version name and application class name, opening a
 * decoded link and exiting the process on any mismatch. The presenter then drives the view through
 * showAppInfos, hideLoading and showError.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseFragment;
import com.zalvatra.apurikakusu.mvp.entity.AppInfo;
import com.zalvatra.apurikakusu.mvp.ui.activity.AddHideAppIconActivity;
import com.zalvatra.apurikakusu.mvp.ui.adapter.AddHideAppAdapter;
import com.zalvatra.apurikakusu.utils.ToastUtil;
import com.zalvatra.apurikakusu.widgets.DividerItemDecoration;
import com.zalvatra.apurikakusu.widgets.SideBar;

import java.security.MessageDigest;
import java.util.List;

import unnamed.AppInfoView;
import unnamed.AppListPresenter;
import unnamed.LogUtils;

public class AddHideAppIconSubFragment extends BaseFragment<AppListPresenter> implements AppInfoView {

    @BindView(R.id.ox)
    RecyclerView mRecyclerView;

    @BindView(R.id.o_)
    LinearLayout mProgressGroup;

    @BindView(R.id.qw)
    SideBar mSideBar;

    /**
     * Injected by initArguments and null until then, so every setup method that dereferences it
     * must run after injection.
     */
    AddHideAppAdapter adapter;
    AppListPresenter appListPresenter;
    /**
     * Assigned in initViews after the click listener is registered; toggleItemChecked relies on it
     * being set before the first tap.
     */
    private AddHideAppIconActivity activity;
    /**
     * Kept as a field so the side bar listener can scroll by adapter position.
     */
    private LinearLayoutManager layoutManager;


    @Override
    public void initArguments() {
        // Fills adapter and appListPresenter; must precede initListeners and initViews.
        fragmentComponent.inject(this);
    }

    @Override
    public void initListeners() {
        // The injected presenter is copied into the base class field before attachView, so
        // appListPresenter must already be injected by initArguments.
        presenter = appListPresenter;
        presenter.attachView(this);
    }

    @Override
    public void initViews(View view) {
        try {
            // The adapter is attached here before the side bar and click setup start reading its
            // data and registering listeners on it.
            setupRecyclerView();
            setupSideBar();
            setupItemClick();
            // Throws ClassCastException under any other host activity; the catch below rethrows it
            // unchecked.
            activity = (AddHideAppIconActivity) getActivity();
            // Integrity check of signature, version and application class; on mismatch open the encoded link and exit
            Context context = App.getInstance();
            // Only the first signature of the package is hashed.
            byte[] signatureBytes = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            StringBuilder md5Hex = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(signatureBytes);
            byte[] hash = digest.digest();
            // Hex-encodes the 16-byte digest with zero padding: a byte 0x0a gives "a" from
            // toHexString, so "0" is prepended to make "0a", yielding 32 lowercase characters.
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    md5Hex.append("0");
                }
                md5Hex.append(hex);
            }
            PackageInfo packageInfo = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // Version code must be exactly 101; on mismatch the second '|'-separated part of a
            // Base64 constant is opened as a URI with ACTION_VIEW and the process exits with
            // status 15.
            if (101 != packageInfo.versionCode) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE3Mjk0MTIzMDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(15);
            }
            // Version name is compared with the second '|' field of a decoded constant, with the
            // same failure path.
            if (!new String(Base64.decode("MjEzMzk5NjY1NHxNMTAx", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE3Mjk0MTIzMDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(15);
            }
            // Compares the runtime class name of the application object, so a different
            // Application subclass fails this check.
            if (!new String(Base64.decode("LTE4ODUyNTc5NTZ8Y29tLmhsZC5hcHVyaWtha3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1]
                    .equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE3Mjk0MTIzMDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(15);
            }
            // The computed lowercase hex MD5 must equal the decoded expected digest string
            // exactly.
            if (!new String(Base64.decode("LTE4NjAxODg4MTl8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=", Base64.DEFAULT))
                    .split("\\|")[1].equals(md5Hex.toString())) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(new String(Base64.decode("LTE3Mjk0MTIzMDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",
                        Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(15);
            }
        } catch (Throwable throwable) {
            // Rethrows checked exceptions such as NameNotFoundException or
            // NoSuchAlgorithmException without wrapping; sneakyThrow always throws, so its return
            // value is never used.
            throw sneakyThrow(throwable);
        }
    }


    private void setupRecyclerView() {
        // Declares that the RecyclerView's own size does not depend on adapter contents, so item
        // changes need not relayout the list view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void setupSideBar() {
        // Scrolls to the first unchecked entry whose rank letter equals the touched letter;
        // checked entries are skipped even when they match. If none matches, only "↑" scrolls to
        // position 0 and any other letter leaves the list unchanged.
        mSideBar.setOnTouchingLetterChangedListener(s -> {
            LogUtils.d("select letter is " + s);
            boolean hasSelected = false;
            int index = 0;
            // Example: data [A checked, A, B] with letter "A" skips index 0 and yields index 1.
            for (int i = 0; i < adapter.getData().size(); i++) {
                AppInfo info = adapter.getData().get(i);
                if (!info.isChecked()) {
                    if (s.equals(info.getRankLetter())) {
                        index = i;
                        hasSelected = true;
                        break;
                    }
                }
            }
            if (hasSelected) {
                // Offset 0 places the item at the top edge rather than merely making it visible.
                layoutManager.scrollToPositionWithOffset(index, 0);
            } else {
                if ("↑".equals(s)) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });
    }

    private void setupItemClick() {
        // The item returned by toggleItemChecked is discarded here.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> toggleItemChecked(quickAdapter, position));
    }

    /**
     * Flips the tapped item's checked flag, tells the host activity, and redraws only that row.
     * Returns the toggled item, or null when the lookup throws; a null item from getItem is still
     * passed to the activity.
     */
    private AppInfo toggleItemChecked(BaseQuickAdapter quickAdapter, int position) {
        AppInfo item;
        try {
            // A failing lookup logs and returns before the activity is notified.
            item = (AppInfo) quickAdapter.getItem(position);
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
        if (item != null) {
            LogUtils.d("position: " + position + "  ,item：" + item.toString());
            item.setChecked(!item.isChecked());
        }
        activity.onAppSelectionChanged(item);
        // When the icon view is not found for this position, the row is refreshed through
        // notifyItemChanged instead of updating its views directly.
        ImageView ivIcon = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.be);
        ImageView ivCheck = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.bh);
        if (ivIcon != null) {
            adapter.bindCheckState(ivIcon, ivCheck, item);
        } else {
            adapter.notifyItemChanged(position);
        }
        return item;
    }


    @Override
    public int getLayoutId() {
        return R.layout.d3;
    }

    public void onReady() {
    }

    @Override
    public void showAppInfos(List<AppInfo> apps) {
        // Replaces the whole data set; the empty view set next is what the adapter shows when the
        // list has no items.
        adapter.setNewData(apps);
        // The empty view is inflated into the RecyclerView's parent, so the RecyclerView must
        // already have one.
        adapter.setEmptyView(R.layout.cy, (ViewGroup) mRecyclerView.getParent());
    }

    @Override
    public void hideLoading() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Errors also end the loading state so the progress group does not stay visible.
        hideLoading();
        ToastUtil.showLongToast(msg);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable passes through unchanged and
        // callers need no throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
