/*
 * Shows the signed-in account's name, email, avatar and membership state, and lets the user rename
 * the account, change the password, clear the bound device, log out or re-check the login. The
 * cached user is read into currentUser, and the refresh helpers redraw the views from it. A vip
 * level of 2 selects the premium look in every helper that checks the level. A successful rename
 * or re-login posts AdRemovedEvent, which this same activity receives on the main thread to
 * re-read the user and redraw. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, so it gets events only while it is alive.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.UpdateListener;

import com.blankj.utilcode.utils.ImageUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.MyUser;
import com.zalvatra.apurikakusu.utils.KeyboardUtils;
import com.zalvatra.apurikakusu.utils.AppActions;
import com.zalvatra.apurikakusu.utils.StoragePaths;
import com.zalvatra.apurikakusu.utils.SharedPrefs;
import com.zalvatra.apurikakusu.utils.SnackbarUtil;
import com.zalvatra.apurikakusu.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AvatarChangedEvent;
import unnamed.AccountExpiredEvent;
import unnamed.AdRemovedEvent;
import unnamed.LogUtils;

public class AccountInfoActivity extends BaseActivity {
    @BindView(R.id.w)
    TextView mAccountNameTv;
    @BindView(R.id.o)
    TextView mAccountEmailTv;
    @BindView(R.id.uf)
    ImageView mVipMarkIv;
    @BindView(R.id.cx)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.ue)
    TextView mVipEndTimeTv;
    @BindView(R.id.y)
    TextView mAccountStatusTv;
    @BindView(R.id.m)
    ImageView mAccountAvatarIv;
    @BindView(R.id.tl)
    RelativeLayout mUnbindGroup;
    @BindView(R.id.tm)
    View mUnbindGroupLine;
    @BindView(R.id.i0)
    LinearLayout mJoinQqGroup;
    @BindView(R.id.tw)
    RelativeLayout mUpdateAccountGroup;
    @BindView(R.id.ty)
    View mUpdateAccountLine;
    /**
     * Snapshot of the cached logged-in user. The refresh helpers use it with no null check, so it
     * must be set before they run.
     */
    private MyUser currentUser;
    /**
     * True while the refresh icon spins for a pending re-login. It blocks a second refresh request
     * and keeps the spin restarting until the login callback clears it.
     */
    private boolean isRefreshing;

    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on each return to the screen, for example after the password screen closes. It redraws
     * the status from currentUser as it is held, without re-reading the cached user, so
     * currentUser must already be set before the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAccountStatus();
        checkVipPayment();
    }

    /**
     * Shows the payment-success dialog when the stored order id is non-empty and the paid flag is
     * true, unless the user is already at level 2. Neither stored value is cleared here, so the
     * dialog comes back on every resume while both still hold and the level is below 2.
     */
    private void checkVipPayment() {
        // 已经是高级版
        if (currentUser != null && 2 == currentUser.getVipLevel()) {
            return;
        }
        // 检查支付状态
        String lastOrder = SharedPrefs.getString("last_pay_order_id", "");
        boolean paid = SharedPrefs.getBoolean("already_payed", false);
        if (!TextUtils.isEmpty(lastOrder) && paid) {
            showPaymentSuccessDialog();
        }
    }

    /**
     * Cannot be dismissed by back or outside taps. Its single button has no listener, so pressing
     * it only closes the dialog.
     */
    protected void showPaymentSuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.s9)
                .setMessage(R.string.ct)
                .setPositiveButton(R.string.px, null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Delivered on the main thread, so refreshUserInfo can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdRemovedEvent event) {
        refreshUserInfo();
    }

    /**
     * Re-reads the cached user, then redraws the mark, the status text and the name. It shows the
     * device-unbind row and its divider only when AppActions.isVip() is true. Unlike
     * initListeners, this can make that row visible again. The email text is not updated here.
     */
    private void refreshUserInfo() {
        currentUser = BmobUser.getCurrentUser(MyUser.class);
        LogUtils.d("updated account info: " + currentUser);
        refreshVipMark();
        refreshAccountStatus();
        refreshAccountName();
        if (!AppActions.isVip()) {
            mUnbindGroup.setVisibility(View.GONE);
            mUnbindGroupLine.setVisibility(View.GONE);
        } else {
            mUnbindGroup.setVisibility(View.VISIBLE);
            mUnbindGroupLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats the account as expired. The mark is redrawn from the re-read user, but the end-time
     * line is hidden and the status is forced to the expired text whatever the level is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountExpiredEvent event) {
        currentUser = BmobUser.getCurrentUser(MyUser.class);
        LogUtils.i("Expired account info： " + currentUser);
        refreshVipMark();
        mVipEndTimeTv.setVisibility(View.GONE);
        mAccountStatusTv.setText(R.string.b4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarChangedEvent event) {
        loadAvatar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies the stored primary colour, or the resource colour if none is stored, to the
     * collapsing toolbar's scrims and background. It then reads the cached user and fills the
     * views. The user must exist, because getEmail and getVipLevel are called on it unchecked.
     */
    @Override
    public void initListeners() {
        int colorPrimary = SharedPrefs.getInt("primary_color", getResources().getColor(R.color.ch));
        mCollapsingToolbar.setContentScrimColor(colorPrimary);
        mCollapsingToolbar.setStatusBarScrimColor(colorPrimary);
        mCollapsingToolbar.setBackgroundColor(colorPrimary);
        currentUser = BmobUser.getCurrentUser(MyUser.class);
        LogUtils.i("user info： " + currentUser);
        refreshAccountName();
        // The email is set only here. Later refreshes leave it as it was.
        mAccountEmailTv.setText(currentUser.getEmail());
        refreshVipMark();
        // This only hides the row. If the user later becomes vip, refreshUserInfo shows it.
        if (!AppActions.isVip()) {
            mUnbindGroup.setVisibility(View.GONE);
            mUnbindGroupLine.setVisibility(View.GONE);
        }
        loadAvatar();
        // 关闭QQ群功能
        mJoinQqGroup.setVisibility(View.GONE);
        // At level 2 the upgrade row is hidden. A later rise to level 2 while the screen is open
        // leaves it visible, because no refresh helper touches this row.
        if (2 == currentUser.getVipLevel()) {
            mUpdateAccountGroup.setVisibility(View.GONE);
            mUpdateAccountLine.setVisibility(View.GONE);
        }
    }

    /**
     * When the username equals the email, the name shown is the text before the first '@'; for
     * "abc@def" this is "abc". Otherwise the username is shown as it is. An email with no '@' is
     * shown whole.
     */
    private void refreshAccountName() {
        mAccountNameTv.setText(currentUser.getUsername().equals(currentUser.getEmail()) ? currentUser.getEmail().split("@")[0] : currentUser.getUsername());
    }

    /**
     * Decodes the avatar file at the storage path and crops it round. When no bitmap results, the
     * image already shown stays.
     */
    private void loadAvatar() {
        // 裁剪图片为圆形
        Bitmap roundBitmap = ImageUtils.toRound(BitmapFactory.decodeFile(StoragePaths.getAccountAvatarPath()));
        if (roundBitmap != null) {
            mAccountAvatarIv.setImageBitmap(roundBitmap);
        }
    }

    /**
     * At level 2 the end-time line is shown and the premium status text is set. Any other level
     * hides the end-time line and shows the normal status.
     */
    private void refreshAccountStatus() {
        if (currentUser.getVipLevel() != 2) {
            mVipEndTimeTv.setVisibility(View.GONE);
            mAccountStatusTv.setText(R.string.gt);
        } else {
            mVipEndTimeTv.setVisibility(View.VISIBLE);
            mVipEndTimeTv.setText(R.string.k9);
            mAccountStatusTv.setText(R.string.am);
        }
    }

    private void refreshVipMark() {
        if (currentUser.getVipLevel() != 2) {
            mVipMarkIv.setImageResource(R.mipmap.bj);
        } else {
            mVipMarkIv.setImageResource(R.mipmap.bi);
        }
    }

    /**
     * One handler for every clickable row, dispatched on the view id. The password screen is
     * started with request code 0, which onActivityResult matches.
     */
    @OnClick({R.id.m, R.id.w, R.id.b6, R.id.i0, R.id.iq, R.id.tl, R.id.tw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m: {
                // Opens the local album with the avatar-choosing flag set. This screen redraws the
                // avatar when an AvatarChangedEvent arrives.
                Intent albumIntent = new Intent(this, LocalAlbumActivity.class);
                albumIntent.putExtra("extra_choose_avatar", true);
                startActivity(albumIntent);
                break;
            }
            case R.id.w:
                showUsernameDialog();
                break;
            case R.id.b6:
                startActivityForResult(new Intent(this, AlterPasswordActivity.class), 0);
                break;
            case R.id.i0:
                // The row for this id is hidden in initListeners, so this case is reached only if
                // the row is made visible again.
                joinQqGroup("YOUR_QQ_GROUP_KEY");
                break;
            case R.id.tl:
                showClearImeiDialog();
                break;
            case R.id.iq:
                showUnbindDialog();
                break;
            case R.id.tw:
                openActivity(UpdateAccountActivity.class);
                break;
        }
    }

    /**
     * Fills the field with the current username and shows the dialog. Only then does it attach the
     * confirm listener and raise the keyboard. The order matters, because AlertDialog.getButton
     * returns the button only after show().
     */
    protected void showUsernameDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.cg, null);
        final TextInputEditText inputField = rootView.findViewById(R.id.fg);
        inputField.setText(currentUser.getUsername());
        // 提示框
        AlertDialog dialog = createUsernameDialog(rootView);

        bindUsernameConfirm(inputField, dialog);
        KeyboardUtils.showKeyboard(inputField);
    }

    @NonNull
    private AlertDialog createUsernameDialog(View rootView) {
        // The positive button is re-wired after show() in bindUsernameConfirm. That replaces the
        // dialog's own click handling, so invalid input leaves the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.cm)
                .setView(rootView)
                .setPositiveButton(R.string.rr, null)
                .setNegativeButton(R.string.cg, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * An empty name, or one equal to the current username, gets a field error and a shake, and the
     * dialog stays open. A name made only of spaces is not empty and passes.
     */
    private void bindUsernameConfirm(TextInputEditText inputField, AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String newName = inputField.getText().toString();
            if (newName.isEmpty()) {
                showFieldError(inputField, getString(R.string.i6));
                return;
            }
            if (currentUser.getUsername().equals(newName)) {
                showFieldError(inputField, getString(R.string.la));
                return;
            }
            // When checkNetworkAndWarn returns true, the confirm stops here. The dialog stays open
            // so the user can try again.
            if (NetworkUtil.checkNetworkAndWarn(this)) {
                return;
            }
            // The dialog is closed before the loading indicator appears, and the update is sent
            // only after that.
            dialog.dismiss();
            showLoadingWithMessage(getString(R.string.ou));
            updateUsername(newName);
        });
    }

    /**
     * Marks the field with the message and shakes it for 700 ms.
     */
    private void showFieldError(TextInputEditText inputField, String message) {
        inputField.setError(message);
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(inputField);
    }

    /**
     * Builds a MyUser from the cached user, sets the new name and updates the server record by the
     * cached object id. Loading is hidden in both branches. On success it posts AdRemovedEvent,
     * which makes this activity re-read the user and redraw. On failure the mapped error is shown
     * in a snackbar.
     */
    private void updateUsername(String newName) {
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        MyUser advancedUser = new MyUser(user);
        advancedUser.setUsername(newName);
        advancedUser.update(user.getObjectId(), new UpdateListener() {

            @Override
            public void done(BmobException e) {
                hideLoading();
                if (e == null) {
                    LogUtils.i("update advanced account success!");
                    EventBus.getDefault().post(new AdRemovedEvent());
                } else {
                    LogUtils.e("update advanced account failed:" + e.toString());
                    SnackbarUtil.showShortSnackbar(AccountInfoActivity.this, toolbar, AppActions.getBmobErrorText(AccountInfoActivity.this, e));
                }
            }
        });
    }

    /**
     * Starts an intent built on the given key. If no app handles the URI, startActivity throws and
     * a snackbar is shown instead. It returns whether the start worked, but the caller here
     * ignores the result.
     */
    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            SnackbarUtil.showLongSnackbar(this, toolbar, getString(R.string.lx));
            return false;
        }
    }

    /**
     * Drops every result that is not RESULT_OK. Then, for request code 0, the password change
     * started in onViewClicked, it shows a success snackbar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case 0:
                SnackbarUtil.showShortSnackbar(AccountInfoActivity.this, toolbar, getString(R.string.nx));
                return;
        }
    }

    /**
     * 注销当前账号
     */
    protected void showUnbindDialog() {
        // Both the message and the confirm action depend on AppActions.isVip(). Vip users have
        // their app settings reset before logout; others are only logged out.
        new AlertDialog.Builder(this)
                .setTitle(R.string.kh)
                .setMessage(AppActions.isVip() ? R.string.kj : R.string.ki)
                .setPositiveButton(R.string.rr, (dialog, which) -> {
                    if (AppActions.isVip()) {
                        resetAppSettings();
                    }
                    logout();
                })
                .setNegativeButton(R.string.cg, null)
                .create()
                .show();
    }

    /**
     * 清除已绑定的设备
     */
    protected void showClearImeiDialog() {
        // On confirm, it sends an empty imei to the server record. Only after the server accepts
        // does it reset settings for vip users and log out. On failure the user stays logged in
        // and sees the error.
        new AlertDialog.Builder(this)
                .setTitle(R.string.se)
                .setMessage(AppActions.isVip() ? getString(R.string.sg) : getString(R.string.sf))
                .setPositiveButton(R.string.rr, (dialog, which) -> {
                    showLoadingWithMessage(getString(R.string.ou));
                    MyUser advancedUser = new MyUser(currentUser);
                    advancedUser.setImei("");
                    advancedUser.update(currentUser.getObjectId(), new UpdateListener() {

                        @Override
                        public void done(BmobException e) {
                            hideLoading();
                            if (e == null) {
                                LogUtils.i("update account imei success!");
                                if (AppActions.isVip()) {
                                    resetAppSettings();
                                }
                                logout();
                            } else {
                                LogUtils.e("update account imei failed:" + e.toString());
                                SnackbarUtil.showLongSnackbar(AccountInfoActivity.this, toolbar, AppActions.getBmobErrorText(AccountInfoActivity.this, e));
                            }
                        }
                    });
                })
                .setNegativeButton(R.string.cg, null)
                .create()
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.b, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The refresh item re-checks the account by logging in again with the stored account name and
     * password. A tap is ignored when offline or when a refresh is already running. Every item
     * returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.tu:
                if (NetworkUtil.checkNetworkAndWarn(this)) {
                    return true;
                }
                if (isRefreshing) {
                    return true;
                }
                startRefreshAnimation();
                // Both done overloads cast their arguments and pass them to handleLoginResult, so
                // either callback form ends the refresh in the same way.
                BmobUser.loginByAccount(SharedPrefs.getString("account_name", ""), SharedPrefs.getString("account_password", ""), new LogInListener() {

                    @Override
                    public void done(Object userObj, Object errorObj) {
                        BmobUser user = (BmobUser) userObj;
                        BmobException ex = (BmobException) errorObj;
                        handleLoginResult(user, ex);
                    }

                    @Override
                    public void done(Object o, BmobException e) {
                        BmobUser user = (BmobUser) o;
                        BmobException ex = e;
                        handleLoginResult(user, ex);
                    }

                    public void handleLoginResult(BmobUser user, BmobException ex) {
                        // The flag is cleared before the isFinishing check, so the spin loop stops
                        // even when the screen is closing.
                        isRefreshing = false;
                        if (isFinishing()) {
                            return;
                        }
                        if (user != null) {
                            // 登录成功后通过EventBus刷新账号信息
                            LogUtils.i("login validate success:" + user.toString());
                            // The login has updated the cached user. This event makes the activity
                            // re-read it and redraw.
                            EventBus.getDefault().post(new AdRemovedEvent());
                        } else {
                            LogUtils.w("login validate failed: " + ex.toString());
                            SnackbarUtil.showShortSnackbar(AccountInfoActivity.this, toolbar, AppActions.getBmobErrorText(AccountInfoActivity.this, ex));
                        }
                    }
                });
                break;
            case R.id.account_orders:
                openActivity(PayListActivity.class);
                break;
        }
        return true;
    }

    /**
     * Spins the toolbar's last child through one full turn over 2000 ms. When a turn reaches 360
     * and isRefreshing is still true, the update listener starts another turn. The icon therefore
     * keeps turning until the login callback clears the flag, and then stops at the end of the
     * current turn.
     */
    private void startRefreshAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar.getChildAt(toolbar.getChildCount() - 1), "rotation", 0f, 360f);
        animator.setDuration(2000);
        animator.addUpdateListener(valueAnimator -> {
            float fraction = (float) valueAnimator.getAnimatedValue();
            LogUtils.d(fraction);
            // 刷新未结束时，一圈转完后再转一圈
            if (fraction == 360f && isRefreshing) {
                startRefreshAnimation();
            }
        });
        animator.start();
        isRefreshing = true;
    }

}
