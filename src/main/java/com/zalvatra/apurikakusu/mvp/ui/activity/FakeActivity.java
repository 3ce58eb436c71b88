/*
 * Shows a disguise screen built as a number keypad. Digit keys add to inputBuffer, which is
 * mirrored in mInputTv, and a delete key removes the last digit. A mode key switches between
 * decimal and binary: it converts the current input, and in binary mode only the 0 and 1 keys stay
 * active. A long press on the mode key checks the input against stored codes to unlock or to open
 * the mock space. A long press on the mode label finishes the screen or unlocks, depending on how
 * the screen was opened. onCreate has to bind the views before the keypad is labelled.
 */
package com.zalvatra.apurikakusu.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zalvatra.apurikakusu.R;

import unnamed.LogUtils;

/**
 * 伪装界面
 */

public class FakeActivity extends BaseFakeActivity implements View.OnClickListener {
    @BindView(R.id.md)
    TableLayout mNumberKeyboardTlyt;
    @BindView(R.id.hn)
    TextView mInputTv;
    @BindView(R.id.rt)
    TextView mSystemTv;

    /**
     * false means decimal input, which allows 16 digits; true means binary input, which allows
     * only 0 and 1 and at most 54 digits.
     */
    private boolean binaryMode;

    /** 输入面板的输入数值的保存 */
    private StringBuffer inputBuffer;

    /**
     * 以数字面板的最后一行初始化按键
     */
    private void checkFingerprint() {
        // The last row of the table is taken as the row that holds the zero key; this needs
        // mNumberKeyboardTlyt to be bound already.
        TableRow modeTableRow = (TableRow) this.mNumberKeyboardTlyt.getChildAt(this.mNumberKeyboardTlyt.getChildCount() - 1);
        this.assignKeyNumbers(modeTableRow);
    }

    /** 给数字按键的tableRow初始化 */
    @SuppressLint("SetTextI18n")
    private void assignKeyNumbers(TableRow modeTableRow) {
        // Labels the buttons in every row except the last, top to bottom and left to right,
        // skipping Space cells; three rows of three buttons get 1 to 9. The third child of the
        // last row is labelled 0 and must be a Button. These keys go to onClick, not
        // onViewClicked.
        int keyNumber = 1;
        for (int i = 0; i < this.mNumberKeyboardTlyt.getChildCount() - 1; i++) {
            TableRow row = (TableRow) this.mNumberKeyboardTlyt.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof Space) {
                    continue;
                }
                final Button button = (Button) row.getChildAt(j);
                button.setText(keyNumber + "");
                button.setOnClickListener(this);
                keyNumber++;
            }
        }
        // 最后一行的第三个按键为0
        Button modeButton = (Button) modeTableRow.getChildAt(2);
        modeButton.setText("0");
        modeButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        ButterKnife.bind(this);

        showcaseTarget = mSystemTv;
        inputBuffer = new StringBuffer();
        // Lets a long input line, such as a 54-digit binary number, scroll inside the text view.
        mInputTv.setMovementMethod(new ScrollingMovementMethod());
        checkFingerprint();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the delete key and the mode key come here; digit keys use onClick.
     */
    @OnClick({R.id.p5,R.id.t5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.p5:
                verifyFingerprint();
                break;
            case R.id.t5:
                isFingerprintUnlockEnabled();
                break;
            default:
                break;
        }
    }

    /** 删除当前的输入值 */
    private void verifyFingerprint() {
        // With one character or none left, the buffer is replaced and the text cleared. Otherwise
        // only the last digit is dropped, so "123" becomes "12".
        if (inputBuffer.length() <= 1) {
            mInputTv.setText("");
            inputBuffer = new StringBuffer();
            return;
        }
        inputBuffer.deleteCharAt(this.inputBuffer.length() - 1);
        mInputTv.setText(this.inputBuffer.toString());
    }

    private void isFingerprintUnlockEnabled() {
        this.isTimeUnlockMode();
    }

    /** 切换二进制模式 */
    private void isTimeUnlockMode() {
        this.binaryMode = !this.binaryMode;
        // The label is updated first, then the key states, then the input is converted into the
        // new base.
        mSystemTv.setText(this.binaryMode ? R.string.c4 : R.string.eq);
        this.updateKeyStates();
        // An empty buffer is skipped because Long.valueOf("") would throw NumberFormatException.
        if (this.inputBuffer.length() > 0) {
            this.convertBuffer();
        }
    }

    /** 将'2进制' 与 '10进制'进行数据转换 */
    private void convertBuffer() {
        // For example, decimal "10" becomes binary "1010", and "1010" turns back into "10".
        // Leading zeros are lost, so "007" becomes "111" and then "7". The largest 16-digit
        // decimal value fits in 54 bits. A full 54-digit binary value can convert back to 17
        // decimal digits, and then the 16-digit limit blocks more input until digits are deleted.
        String s = inputBuffer.toString();
        this.inputBuffer.setLength(0);
        if (this.binaryMode) {
            String toBinaryStringValue = Long.toBinaryString(Long.valueOf(s));
            this.inputBuffer.append(toBinaryStringValue);
            mInputTv.setText(toBinaryStringValue);
        } else {
            String toLongStringValue = String.valueOf(Long.parseLong(s, 2));
            this.inputBuffer.append(toLongStringValue);
            mInputTv.setText(String.valueOf(toLongStringValue));
        }
    }

    /**
     * The last row is skipped, so 0 stays usable, and the key labelled "1" is never changed. Every
     * other key becomes unclickable at half opacity in binary mode. Keys are found by their text,
     * so this depends on the labels set by assignKeyNumbers.
     */
    private void updateKeyStates() {
        for (int i = 0; i < this.mNumberKeyboardTlyt.getChildCount(); i++) {
            if ((i + 1) == this.mNumberKeyboardTlyt.getChildCount()) {
                continue;
            }
            TableRow tableRow = (TableRow) this.mNumberKeyboardTlyt.getChildAt(i);
            for (int j = 0; j < tableRow.getChildCount(); j++) {
                if (tableRow.getChildAt(j) instanceof Space) {
                    continue;
                }
                final Button button = (Button) tableRow.getChildAt(j);
                if (!"1".equals(button.getText())) {
                    button.setClickable(!this.binaryMode);
                    button.setAlpha(this.binaryMode ? 0.5F : 1.0F);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;
            String text = button.getText().toString();
            LogUtils.d(text + " onClicked");
            // Rejects any digit other than 0 and 1 in binary mode, even if a disabled key still
            // sends a click.
            if (this.binaryMode && !text.equals("0") && !text.equals("1")) {
                return;
            }
            if (!binaryMode) {
                // The length limit depends on the mode: 16 digits in decimal and 54 in binary.
                if (this.inputBuffer.length() >= 16) {
                    return;
                }
            } else {
                if (this.inputBuffer.length() >= 54) {
                    return;
                }
            }
            this.inputBuffer.append(text);
            mInputTv.setText(this.inputBuffer.toString());
        }
    }

    /**
     * Returning true consumes the long press, so no normal click follows when the finger is
     * lifted.
     */
    @OnLongClick({R.id.rt, R.id.t5})
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.rt:
                // When the screen was opened from the fake icon, it returns RESULT_OK and closes;
                // otherwise it calls unlockByTile(false).
                if (openFromFakeIcon) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    unlockByTile(false);
                }
                break;
            case R.id.t5:
                // The first code is checked first, so if the input matches both codes,
                // finishUnlock runs and the mock space is not opened.
                if (matchesFirstCode()) {
                    finishUnlock(true,true);
                } else if (matchesSecondCode()) {
                    openMockSpaceSafeBox();
                }
                break;
        }
        return true;
    }

    // 输入密码和保存的密码是否匹配
    private boolean matchesFirstCode() {
        // Never matches when the screen was opened from the fake icon or is in binary mode.
        // Otherwise the input must equal the number password or the time password, and an empty
        // stored password never matches.
        String passwordValue = getNumberPassword();
        return (!openFromFakeIcon && !this.binaryMode) &&
                ((!TextUtils.isEmpty(passwordValue) && passwordValue.equals(this.inputBuffer.toString()))
                        || (!TextUtils.isEmpty(getTimePassword()) && getTimePassword().equals(this.inputBuffer.toString())));
    }

    private boolean matchesSecondCode() {
        // Uses the same rules as matchesFirstCode but with the mock space password only.
        String passwordValue = getMockSpacePassword();
        return (!openFromFakeIcon && !this.binaryMode) && (!TextUtils.isEmpty(passwordValue) && passwordValue.equals(this.inputBuffer.toString()));
    }

}
