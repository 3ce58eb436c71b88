/*
 * Collects a security question and answer and saves them as JSON in SharedPrefs under
 * "security_question", or lets the user skip the step. The user picks a preset question from a
 * popup menu or chooses the custom item, which reveals a free-text question field. Two text
 * watchers and the menu listener keep the question and answer fields current and toggle the Next
 * button. Two intent extras set the mode: "extra_alter" turns the skip button into a plain exit
 * and allows back navigation, and "extra_unlock" makes both save and skip go on to SafeBoxActivity
 * before this screen finishes.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.base.BaseActivity;
import com.zalvatra.apurikakusu.mvp.entity.SecurityQuestion;
import com.zalvatra.apurikakusu.utils.KeyboardUtils;
import com.zalvatra.apurikakusu.utils.RateLimitUtils;
import com.zalvatra.apurikakusu.utils.SharedPrefs;

public class SetSecurityQuestionActivity extends BaseActivity {

    @BindView(R.id.od)
    ImageView mQuestionSelectIv;
    @BindView(R.id.oe)
    TextView mQuestionTitleTv;
    @BindView(R.id.ob)
    TextView mQuestionContentTv;
    @BindView(R.id.oc)
    EditText mQuestionEt;
    @BindView(R.id.bd)
    TextView mAnswerTitleTv;
    @BindView(R.id.bc)
    EditText mAnswerEt;
    @BindView(R.id.nb)
    Button mPassBtn;
    @BindView(R.id.lv)
    Button mNextBtn;

    /**
     * Created on the first menu request and reused afterwards, so the click listener is attached
     * only once.
     */
    private PopupMenu questionMenu;
    /**
     * Starts as the default question string set in initListeners; the custom-question watcher and
     * the menu listener overwrite it.
     */
    private String question;
    private String answer;
    private boolean isAlter;
    private boolean isUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.av;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // Both flags default to false, which means first-time setup with no forward to
        // SafeBoxActivity.
        isAlter = getIntent().getBooleanExtra("extra_alter", false);
        isUnlock = getIntent().getBooleanExtra("extra_unlock", false);

        // During first-time setup the base class is told not to show the navigation icon; together
        // with onBackPressed this leaves only save or skip as ways out.
        if (!isAlter) {
            showNavigationIcon = false;
        }
        toolbar.setTitle(R.string.qj);

        // The keyboard opens on the answer field because a preset question is already chosen at
        // start.
        KeyboardUtils.showKeyboard(mAnswerEt);

        mQuestionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only when both the custom question and the answer hold text, for
                // example "pet?" and "rex".
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mAnswerEt.getText())) {
                    mNextBtn.setEnabled(true);
                } else {
                    mNextBtn.setEnabled(false);
                }
                // Reads the field rather than s; both hold the same text at this point.
                question = mQuestionEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAnswerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // When the custom item is selected (the content text equals that item's label)
                    // an empty custom question keeps Next disabled even if an answer is typed.
                    if (mQuestionContentTv.getText().equals(getString(R.string.ek)) && TextUtils.isEmpty(mQuestionEt.getText())) {
                        mNextBtn.setEnabled(false);
                    } else {
                        mNextBtn.setEnabled(true);
                    }
                } else {
                    mNextBtn.setEnabled(false);
                }
                answer = mAnswerEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gives the default question a value so a user who never opens the menu can still save
        // with only an answer.
        question = getString(R.string.l7);

        // In alter mode both buttons get new labels; the click handler then treats the pass button
        // as an exit.
        if (isAlter) {
            mPassBtn.setText(R.string.cg);
            mNextBtn.setText(R.string.rr);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.od, R.id.ob, R.id.nb, R.id.lv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.od:
            case R.id.ob:
                showQuestionMenu();
                break;
            case R.id.nb:
                // 设置忽略密保
                if (isAlter) {
                    finish();
                } else {
                    showSkipQuestionDialog();
                }
                break;
            case R.id.lv:
                // A second guard on top of the button state, since question may be an empty custom
                // field and answer stays null until the answer field is first edited.
                if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
                    return;
                }
                // Saving replaces any earlier stored question and answer under the same key.
                SecurityQuestion securityQuestion = new SecurityQuestion(question, answer);
                String json = new Gson().toJson(securityQuestion);
                SharedPrefs.putString("security_question", json);
                if (isUnlock) {
                    openActivity(SafeBoxActivity.class);
                }
                finish();
                break;
        }
    }

    /**
     * Confirm dialog shown only during first-time setup; cancel keeps the user on this screen.
     */
    private void showSkipQuestionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.s9)
                .setMessage(R.string.cc)
                .setPositiveButton(R.string.rr, (dialog, which) -> {
                    // Records the choice to skip, so the question flow is marked as passed rather
                    // than left unset.
                    SharedPrefs.putBoolean("pass_security_question", true);
                    if (isUnlock) {
                        openActivity(SafeBoxActivity.class);
                    }
                    finish();
                })
                .setNegativeButton(R.string.cg, null)
                .show();
    }

    private void showQuestionMenu() {
        // Ignores rapid repeated taps on the icon and the content text, so the menu is not shown
        // twice.
        if (RateLimitUtils.isFastClick()) {
            return;
        }
        if (questionMenu == null) {
            questionMenu = new PopupMenu(this, mQuestionContentTv, Gravity.CENTER);
            Menu menu = questionMenu.getMenu();
            questionMenu.getMenuInflater().inflate(R.menu.m, menu);
            questionMenu.setOnMenuItemClickListener(item -> {
                mQuestionContentTv.setText(item.getTitle());
                // A preset item hides the custom field and uses the item title as the question;
                // Next follows only the answer field.
                if (item.getItemId() != R.id.dv) {
                    if (TextUtils.isEmpty(mAnswerEt.getText())) {
                        mNextBtn.setEnabled(false);
                    } else {
                        mNextBtn.setEnabled(true);
                    }
                    mQuestionEt.setVisibility(View.GONE);
                    question = item.getTitle().toString();
                } else {
                    // For the custom item this branch only disables Next; the custom-question
                    // watcher enables it again once both fields have text.
                    if (TextUtils.isEmpty(mQuestionEt.getText())) {
                        mNextBtn.setEnabled(false);
                    }
                    mQuestionEt.setVisibility(View.VISIBLE);
                    mQuestionEt.requestFocus();
                    question = mQuestionEt.getText().toString();
                }
                return true;
            });
            questionMenu.show();
        } else {
            questionMenu.show();
        }
    }

    /**
     * Back is passed on only in alter mode; during first-time setup it is swallowed.
     */
    @Override
    public void onBackPressed() {
        if (isAlter) {
            super.onBackPressed();
        }
    }
}
