/*
 * Shows a help screen of four collapsible entries, each a tappable header row above an explanation
 * block that starts hidden. Clicks on the four header rows reach onViewClicked through the
 * generated binding class. That method flips the boolean for the entry, then passes the new value
 * to toggleExplanation, which shows or hides the block and turns the header's arrow icon. The four
 * booleans are the only state here, and each one always matches what its entry currently shows.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;

public class FAQActivity extends BaseActivity {


    @BindView(R.id.sz)
    Toolbar mToolbar;
    @BindView(R.id.p)
    LinearLayout mAccountInfoCanNotUpdateExplanationGroup;
    @BindView(R.id.q)
    TextView mAccountInfoCanNotUpdateExplanationTv;
    @BindView(R.id.r)
    RelativeLayout mAccountInfoCanNotUpdateGroup;
    @BindView(R.id.s)
    ImageView mAccountInfoCanNotUpdateIv;
    @BindView(R.id.t)
    TextView mAccountInfoCanNotUpdateTv;
    @BindView(R.id.tg)
    LinearLayout mUnableUninstallExplanationGroup;
    @BindView(R.id.th)
    TextView mUnableUninstallExplanationTv;
    @BindView(R.id.ti)
    RelativeLayout mUnableUninstallGroup;
    @BindView(R.id.tj)
    ImageView mUnableUninstallIv;
    @BindView(R.id.tk)
    TextView mUnableUninstallTv;
    @BindView(R.id.ox)
    RelativeLayout mRequestRootPermissionFailedGroup;
    @BindView(R.id.oz)
    TextView mRequestRootPermissionFailedTv;
    @BindView(R.id.hr)
    LinearLayout mIntruderShootNotCaptureExplanationGroup;
    @BindView(R.id.ht)
    RelativeLayout mIntruderShootNotCaptureGroup;
    @BindView(R.id.hv)
    TextView mIntruderShootNotCaptureTv;
    @BindView(R.id.ov)
    LinearLayout mRequestRootPermissionFailedExplanationGroup;
    @BindView(R.id.hu)
    ImageView mIntruderShootNotCaptureIv;
    @BindView(R.id.hs)
    TextView mIntruderShootNotCaptureExplanationTv;
    @BindView(R.id.ow)
    TextView mRequestRootPermissionFailedExplanationTv;
    @BindView(R.id.oy)
    ImageView mRequestRootPermissionFailedIv;
    /**
     * All four flags start false, so the first tap on a header expands its entry and the next tap
     * collapses it.
     */
    private boolean accountInfoCanNotUpdateExpanded;
    private boolean unableUninstallExpanded;
    private boolean requestRootPermissionFailedExpanded;
    private boolean intruderShootNotCaptureExpanded;

    @Override
    public int getLayoutId() {
        // Names the layout for this screen; every id bound in the fields above must be in it,
        // because the binding class looks each one up as required.
        return R.layout.ah;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // The toolbar title is the only setup this screen does beyond view binding; initViews and
        // initData are left empty.
        mToolbar.setTitle(R.string.g4);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Only the four header rows are wired here. The flag is flipped before toggleExplanation runs,
     * so the method gets the new state: on a first tap the flag goes from false to true, the block
     * becomes VISIBLE and the arrow turns to 180 degrees.
     */
    @OnClick({R.id.r, R.id.ht, R.id.ti, R.id.ox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.r:
                accountInfoCanNotUpdateExpanded = !accountInfoCanNotUpdateExpanded;
                toggleExplanation(mAccountInfoCanNotUpdateExplanationGroup,
                        accountInfoCanNotUpdateExpanded, mAccountInfoCanNotUpdateIv);
                break;
            case R.id.ht:
                intruderShootNotCaptureExpanded = !intruderShootNotCaptureExpanded;
                toggleExplanation(mIntruderShootNotCaptureExplanationGroup,
                        intruderShootNotCaptureExpanded, mIntruderShootNotCaptureIv);
                break;
            case R.id.ti:
                unableUninstallExpanded = !unableUninstallExpanded;
                toggleExplanation(mUnableUninstallExplanationGroup,
                        unableUninstallExpanded, mUnableUninstallIv);
                break;
            case R.id.ox:
                requestRootPermissionFailedExpanded = !requestRootPermissionFailedExpanded;
                toggleExplanation(mRequestRootPermissionFailedExplanationGroup,
                        requestRootPermissionFailedExpanded, mRequestRootPermissionFailedIv);
                break;
        }
    }

    /**
     * GONE, not INVISIBLE, so a collapsed block takes no space. The rotation goes to a fixed angle
     * (180 when open, 0 when closed) over 300 ms, so a tap during a running animation still ends
     * at the angle that matches the flag.
     */
    protected void toggleExplanation(LinearLayout explanationGroup, boolean expanded,
                                     ImageView imageView) {
        explanationGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);
        imageView.animate()
                .setDuration(300)
                .rotation(expanded ? 180f : 0f)
                .start();
    }


}
