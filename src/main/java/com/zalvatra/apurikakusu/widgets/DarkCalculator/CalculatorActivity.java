/*
 * Each key's label is appended to an expression buffer. "=" first compares the buffer with the
 * passwords inherited from BaseFakeActivity; when none matches, it passes the buffer to evaluate,
 * whose recursive-descent Parser computes a BigDecimal. A successful result replaces the buffer,
 * so the calculation continues from it.
 */
package com.zalvatra.apurikakusu.widgets.DarkCalculator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.mvp.ui.activity.BaseFakeActivity;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.MathContext;

import unnamed.CalculatorIconEvent;

/**
 * The calculator disguise: a working calculator (+ - × ÷, brackets, decimals). "=" on the stored
 * number password (or time password) opens the main screen, on the decoy password the decoy
 * space. Opened to set the disguise up ("extra_open_fake_icon"), a long press on "=" confirms it
 * with a CalculatorIconEvent; otherwise the long press opens the lock screen.
 */
public class CalculatorActivity extends BaseFakeActivity implements View.OnClickListener {
    private TextView expressionTv;
    private TextView resultTv;
    private final StringBuilder expression = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dark_calculator);
        expressionTv = findViewById(R.id.calc_expression);
        resultTv = findViewById(R.id.calc_result);
        showcaseTarget = expressionTv;
        // Every Button under the key container gets this activity as its click listener, so a new
        // key needs only a label the parser accepts.
        bindKeys(findViewById(R.id.calc_keys));
        // Returning true consumes the long press so that it does not also count as a click on "=".
        findViewById(R.id.calc_equals).setOnLongClickListener(v -> {
            if (openFromFakeIcon) {
                EventBus.getDefault().post(new CalculatorIconEvent());
                finish();
            } else {
                unlockByTile(false);
            }
            return true;
        });
    }

    private void bindKeys(View view) {
        if (view instanceof Button) {
            view.setOnClickListener(this);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindKeys(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        String key = ((Button) view).getText().toString();
        switch (key) {
            case "C":
                expression.setLength(0);
                resultTv.setText("");
                break;
            case "DEL":
                if (expression.length() > 0) {
                    expression.setLength(expression.length() - 1);
                }
                break;
            case "=":
                onEquals();
                // Returns instead of breaking, so the expression view keeps the typed text while
                // the answer goes to the result view.
                return;
            default:
                expression.append(key);
                break;
        }
        expressionTv.setText(expression);
    }

    private void onEquals() {
        String typed = expression.toString();
        // Passwords are not checked while the disguise is being set up, and an empty buffer never
        // counts as a password.
        if (!openFromFakeIcon && !TextUtils.isEmpty(typed)) {
            if (typed.equals(getNumberPassword()) || typed.equals(getTimePassword())) {
                finishUnlock(true, true);
                return;
            }
            if (typed.equals(getMockSpacePassword())) {
                openMockSpaceSafeBox();
                return;
            }
        }
        String result = evaluate(typed);
        resultTv.setText(result);
        // For example, "2+3" then "=" gives 5, and "×2" then "=" gives 10; after "Error" the typed
        // text stays, so DEL can correct it.
        if (!"Error".equals(result) && !result.isEmpty()) {
            expression.setLength(0);
            expression.append(result);
        }
    }

    /** Evaluates an expression such as "2+3×(4-1)÷2"; "Error" when it is malformed or divides by zero. */
    public static String evaluate(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Parser parser = new Parser(text);
            // For example, with "2+3×(4-1)÷2", product multiplies 3 by the bracket's 3 to get 9
            // and divides by 2 to get 4.5, then sum adds 2 for 6.5.
            BigDecimal value = parser.sum();
            // sum stops at the first character it cannot use, so leftover text is an error: "2)"
            // stops at position 1 of 2.
            if (parser.pos != text.length()) {
                return "Error";
            }
            return value.compareTo(BigDecimal.ZERO) == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (ArithmeticException | NumberFormatException | IndexOutOfBoundsException e) {
            // Division by zero throws ArithmeticException. An empty or double-dot number, as in
            // "2+×" or "1..2", throws NumberFormatException. Running off the end, as in "2+" or
            // "(2", throws StringIndexOutOfBoundsException.
            return "Error";
        }
    }

    /**
     * Shares one cursor, pos, across its recursive calls. sum handles + and -, product handles ×
     * and ÷, and factor handles signs, brackets and numbers, which gives × and ÷ precedence.
     * Spaces are not skipped.
     */
    private static class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        /**
         * Operators apply left to right, so "8-3-2" is 3.
         */
        BigDecimal sum() {
            BigDecimal value = product();
            while (pos < text.length()) {
                char op = text.charAt(pos);
                if (op == '+') {
                    pos++;
                    value = value.add(product(), MathContext.DECIMAL64);
                } else if (op == '-' || op == '−') {
                    pos++;
                    value = value.subtract(product(), MathContext.DECIMAL64);
                } else {
                    break;
                }
            }
            return value;
        }

        BigDecimal product() {
            BigDecimal value = factor();
            while (pos < text.length()) {
                char op = text.charAt(pos);
                if (op == '×' || op == '*') {
                    pos++;
                    value = value.multiply(factor(), MathContext.DECIMAL64);
                } else if (op == '÷' || op == '/') {
                    pos++;
                    // DECIMAL64 rounds to 16 significant digits, so 1÷3 gives 0.3333333333333333
                    // instead of throwing.
                    value = value.divide(factor(), MathContext.DECIMAL64);
                } else {
                    break;
                }
            }
            return value;
        }

        BigDecimal factor() {
            char c = text.charAt(pos);
            if (c == '-' || c == '−') {
                pos++;
                // Signs stack: "--2" is 2 and "-(1+2)" is -3.
                return factor().negate();
            }
            if (c == '(') {
                pos++;
                BigDecimal value = sum();
                if (text.charAt(pos) != ')') {
                    throw new NumberFormatException();
                }
                pos++;
                return value;
            }
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            return new BigDecimal(text.substring(start, pos));
        }
    }
}
