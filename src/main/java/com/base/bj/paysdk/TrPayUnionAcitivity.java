package com.base.bj.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.BankInfo;
import unnamed.PayParam;
import unnamed.PayResultCode;
import unnamed.PayType;
import unnamed.PayUiHelper;

/**
 * UnionPay for the item in the extra "PayParam": the user picks the bank and the card type
 * (TrSelectListActivity answers with the request code as result code). No UnionPay channel
 * stands behind this build, so paying reports a failure.
 */
public class TrPayUnionAcitivity extends Activity implements View.OnClickListener {
  private PayParam payParam;
  private Button bankButton;
  private Button cardTypeButton;
  private Button payButton;
  private BankInfo bank;
  private String cardType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    payParam = (PayParam) getIntent().getSerializableExtra("PayParam");
    if (payParam == null) {
      Toast.makeText(this, "支付参数不全！", Toast.LENGTH_LONG).show();
      finish();
      return;
    }
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView item = new TextView(this);
    item.setText(payParam.tradename + "  ￥" + (payParam.amount / 100.0));
    layout.addView(item);
    bankButton = addButton(layout, "选择开户行");
    cardTypeButton = addButton(layout, "选择卡的类型");
    payButton = addButton(layout, "确认支付");
    setContentView(layout);
  }

  private Button addButton(LinearLayout layout, String text) {
    Button button = new Button(this);
    button.setText(text);
    button.setOnClickListener(this);
    layout.addView(button);
    return button;
  }

  @Override
  public void onClick(View v) {
    if (v == bankButton || v == cardTypeButton) {
      int reqCode = v == bankButton ? 1 : 2;
      startActivityForResult(new Intent(this, TrSelectListActivity.class).putExtra("reqCode", reqCode), reqCode);
    } else if (v == payButton) {
      if (bank == null || cardType == null) {
        Toast.makeText(this, "请选择开户行和卡的类型", Toast.LENGTH_LONG).show();
        return;
      }
      PayUiHelper.getInstance(this).resultPresenter.showPayResult(this, payParam.outtradeno,
          PayResultCode.RESULT_CODE_FAIL.getCode(), "银联支付暂不可用", PayType.UNION.getCode(),
          payParam.amount, payParam.tradename);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data == null) {
      return;
    }
    if (requestCode == 1 && data.hasExtra("SelBank")) {
      bank = (BankInfo) data.getSerializableExtra("SelBank");
      bankButton.setText(bank.name);
    } else if (requestCode == 2 && data.hasExtra("SelCardType")) {
      cardType = data.getStringExtra("SelCardType");
      cardTypeButton.setText(cardType);
    }
  }
}
