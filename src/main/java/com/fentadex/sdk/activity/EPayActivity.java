/*
 * Runs a checkout screen for a PayModel passed in the launching intent under "payModel": the user
 * picks Alipay or WeChat, createOrder posts the order to the pay/pre endpoint, and its callbacks
 * hand the reply to payHandler on the main thread. For Alipay, payHandler starts the Alipay SDK on
 * a worker thread and posts its result map to resultHandler; for WeChat it passes the returned
 * mweb_url to the page in webView. resultHandler turns outcomes into reportSuccess or
 * reportFailure calls, or opens a confirmation dialog whose confirm button runs queryPayStatus,
 * which posts the server's answer back to resultHandler.
 */
package com.fentadex.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONObject;

import unnamed.PayManager;
import unnamed.DialogHelper;
import unnamed.LoadingDialog;
import unnamed.PayResult;
import unnamed.PayModel;
import unnamed.SdkConfig;
import unnamed.ApiClient;
import unnamed.PayParamBuilder;
import unnamed.WindowHelper;
import unnamed.StringUtils;
import unnamed.PayResultCode;
import unnamed.PayType;
import unnamed.HttpCallback;

public class EPayActivity extends Activity implements View.OnClickListener{
	private LinearLayout eLayout,goPayButton,weixinItem,alipayItem;
	private TextView subjectText,priceText,buttonPrice,wechatStopText,alipayStopText,reduceText,contractInfoText;
	private ImageView alipaySelect,weixinSelect,rewardItem;
	private WebView webView;
	/**
	 * Order data from the intent; createOrder writes the chosen pay type code into its flag and
	 * payHandler writes the returned payId as its timestamp, both before any result is reported.
	 */
	private PayModel payModel;
	/**
	 * When true, the next onResume clears it and opens the payment confirmation dialog.
	 */
	private boolean payCheckPending = false;
	/**
	 * Channel the go-pay button orders with; null means none is chosen and ordering is refused.
	 */
	private PayType selectedChannel = null;
	private LoadingDialog loadingHelper = new LoadingDialog();
	/**
	 * Receives createOrder's callbacks: what -1 carries an error text, 0 a generic failure, and
	 * any other value (1 on success) a JSON reply with arg1 holding the pay type code. Built with
	 * the no-argument constructor while the activity is constructed, it runs on the main thread
	 * and so can touch views.
	 */
	public Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every outcome ends the wait started by the go-pay click.
			loadingHelper.dismiss();
			switch (msg.what) {
				case -1:
					showToast(msg.obj.toString());
					break;
				case 0:
					showToast("订单创建失败！");
					break;
				default:
					int code = msg.arg1;
					JSONObject result = (JSONObject) msg.obj;
					try {
						Long payId = result.getJSONObject("data").getLong("payId");
						payModel.setTimestamp(payId);
						final String info = result.getJSONObject("data").getString("info");
						Log.e("error", info);
						// An empty info string means the server gave nothing to pay with, so the
						// order is treated as failed.
						if (StringUtils.isEmpty(info)) {
							showToast("订单创建失败！");
							return;
						}
						// start alipay sdk
						if (code == PayType.ALIPAY.getCode()) {
							// PayTask.payV2 blocks while the Alipay flow runs, so it must stay off
							// the main thread; its result map goes to resultHandler as what 1.
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									// start pay task
									PayTask alipay = new PayTask(EPayActivity.this);
									// get running result
									Map<String, String> result =  alipay.payV2(info,true);
									Message msg = new Message();
									msg.what = 1;
									msg.obj = result;
									resultHandler.sendMessage(msg);
								}
							};
							new Thread(payRunnable).start();
						}else if (code ==PayType.WX.getCode()){
							JSONObject infoObj = new JSONObject(info);
							// escape the url before placing it inside a javascript string literal
							String mwebUrl = infoObj.getString("mweb_url").replace("\\", "\\\\").replace("'", "\\'");
							// The URL is handed to a window.loadUrl function of the page in
							// webView rather than loaded by the WebView directly.
							webView.loadUrl("javascript:window.loadUrl('" + mwebUrl + "')");
							System.out.println("wechat pay result:" + result);
						}
					} catch (Exception e) {
						// A missing data, payId or info field, or an unparsable WeChat info
						// object, ends here as a failed order.
						e.printStackTrace();
						Log.e("response info:", result.toString());
						showToast("订单创建失败！");
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epay_activity);
		payModel = (PayModel)getIntent().getSerializableExtra("payModel");
		// The amount shown is derived from the channel value, so it must be at least 1; on failure
		// this returns before setContentView and no views are bound.
		if(payModel==null||payModel.getChannel()==null||payModel.getChannel().intValue()<1){
			Toast.makeText(this, "支付参数校校验失败:参数不完整", Toast.LENGTH_LONG).show();
			return;
		}
		// bindViews must run first because the other two use the view fields it fills.
		try {
			bindViews();
			setupPayChannels();
			bindPayInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the header: the subject line reads appId-subject (e.g. "42-Coins"), and both price
	 * labels show getChannel()/100.0, so a channel of 1250 shows as 12.5. The discount label is
	 * visible only in debug mode.
	 */
	private void bindPayInfo() {
		WindowHelper.applyWindow(this);
		String prefix = "";
		if(StringUtils.isEmpty(prefix)){
			prefix = payModel.getAppId() + "-"+payModel.getSubject();
		}else{
			prefix = payModel.getAppId() + "-:"+payModel.getSubject();
		}
		subjectText.setText(prefix);
		priceText.setText("" + payModel.getChannel() / 100.0);
		buttonPrice.setText("" + payModel.getChannel() / 100.0);
		reduceText.setText("优惠" + 1.2 + "元");
		if(SdkConfig.isDebugMode()){
			reduceText.setVisibility(View.VISIBLE);
		}else{
			reduceText.setVisibility(View.GONE);
		}
        // A non-empty SdkConfig.customValue replaces the layout's contract text.
        if(StringUtils.isNotEmpty(SdkConfig.customValue)){
            contractInfoText.setText(SdkConfig.customValue);
        }
	}

	/**
	 * With no excluded types both rows become clickable and Alipay is preselected. Otherwise the
	 * rows get no click listener, each allowed type is marked selected and each blocked one gets
	 * its stop text; the WX check runs second, so when both are allowed selectedChannel ends as
	 * WX, and when neither is it stays null.
	 */
	private void setupPayChannels() {
		if(StringUtils.isEmpty(SdkConfig.excludedTypes)){
			weixinItem.setOnClickListener(this);
			alipayItem.setOnClickListener(this);
			selectedChannel = PayType.ALIPAY;
		}else{
			if(SdkConfig.isAllowed(PayType.ALIPAY)){
				wechatStopText.setVisibility(View.VISIBLE);
				weixinSelect.setVisibility(View.GONE);
				alipaySelect.setImageResource(R.drawable.selected);
				selectedChannel = PayType.ALIPAY;
			}else{
				alipayStopText.setVisibility(View.VISIBLE);
				alipaySelect.setVisibility(View.GONE);
			}

			if(SdkConfig.isAllowed(PayType.WX)){
				alipayStopText.setVisibility(View.VISIBLE);
				alipaySelect.setVisibility(View.GONE);
				weixinSelect.setImageResource(R.drawable.selected);
				selectedChannel = PayType.WX;
			}else{
				wechatStopText.setVisibility(View.VISIBLE);
				weixinSelect.setVisibility(View.GONE);
			}
		}
	}

	private void bindViews() {
		subjectText = findViewById(R.id.e_subject);
		priceText = findViewById(R.id.e_price);
		buttonPrice = findViewById(R.id.btn_price);
		alipayItem = findViewById(R.id.item_alipay);
		weixinItem = findViewById(R.id.item_weixin);
		eLayout = findViewById(R.id.e_layout);
		goPayButton = findViewById(R.id.go_pay);
		alipaySelect = findViewById(R.id.alipay_select);
		weixinSelect = findViewById(R.id.wexin_select);
		reduceText = findViewById(R.id.textReduce);
		contractInfoText = findViewById(R.id.contract_info);
		rewardItem = findViewById(R.id.reward_item);
		wechatStopText = findViewById(R.id.wechat_stop);
		alipayStopText = findViewById(R.id.alipay_stop);
		webView = findViewById(R.id.webView);
		// The back button, the pay button and, from setupPayChannels, the channel rows all route
		// to onClick.
		findViewById(R.id.e_back_bt).setOnClickListener(this);
		goPayButton.setOnClickListener(this);
	}

	/**
	 * Channel rows swap the selected and unselected icons and set selectedChannel; go-pay shows
	 * the loading dialog before createOrder, and one of the handlers later dismisses it.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_alipay) {
			selectedChannel = PayType.ALIPAY;
			alipaySelect.setImageResource(R.drawable.selected);
			weixinSelect.setImageResource(R.drawable.noselect);
			priceText.setText("" + payModel.getChannel() / 100.0);
			buttonPrice.setText("" + payModel.getChannel() / 100.0);
		} else if (v.getId() == R.id.item_weixin) {
			selectedChannel = PayType.WX;
			alipaySelect.setImageResource(R.drawable.noselect);
			weixinSelect.setImageResource(R.drawable.selected);
			priceText.setText("" + payModel.getChannel() / 100.0);
			buttonPrice.setText("" + payModel.getChannel() / 100.0);
		} else if (v.getId() == R.id.e_back_bt) {
			finish();
		} else if (v.getId() == R.id.go_pay) {
			// Reached when the exclusion settings left no channel allowed.
			if (selectedChannel==null) {
				showToast("请先选择支付方式");
                return;
			}

			switch (selectedChannel) {
				case ALIPAY:
					loadingHelper.show(this, "请稍等...");
					createOrder(PayType.ALIPAY);
					break;
				case WX:
					loadingHelper.show(this, "请稍等...");
					createOrder(PayType.WX);
					break;
				default:
					showToast("系统出错了~~");
					break;
			}
		}
	}

	/**
	 * Records the pay type as payModel's flag before building the parameters, then posts to the
	 * pay.service.url system property (or its default) plus /api/v1/pay/pre. Success posts what 1
	 * with the reply; a length error posts -1 with the exception message; other errors post 0.
	 * Each message carries the pay type code in arg1.
	 */
	private void createOrder(final PayType payType) {
		try {
			payModel.setFlag(payType.getCode());
			String url = System.getProperty("pay.service.url", "https://service.example") + "/api/v1/pay/pre";
			ApiClient.postAsync(url, PayParamBuilder.buildPayParams(payModel, payType), new HttpCallback() {
				@Override
				public void onSuccess(JSONObject result) {
					Message msg = payHandler.obtainMessage();
					msg.what = 1;
					msg.arg1 = payType.getCode();
					msg.obj = result;
					payHandler.sendMessage(msg);
				}
				@Override
				public void onErrorWithFlag(Exception e, boolean isLengthError) {
					Message msg = payHandler.obtainMessage();
					if (isLengthError) {
						msg.what = -1;
						msg.obj = e.getMessage();
					}else {
						msg.what = 0;
						msg.obj = new JSONObject();
					}
					msg.arg1 = payType.getCode();
					payHandler.sendMessage(msg);
				}
				@Override
				public void onError(Exception e) {
					Message msg = payHandler.obtainMessage();
					msg.what = 0;
					msg.arg1 = payType.getCode();
					msg.obj = new JSONObject();
					payHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Passes the return URL, order number, result code, flag (the pay type code) and channel to
	 * the PayManager callback; reportFailure differs only in passing FAIL_CODE.
	 */
	private void reportSuccess() {
		PayManager.getInstance(this).getCallback().pay(this,payModel.getReturnUrl(),payModel.getOrderNo(),PayResultCode.SUCCESS_CODE,payModel.getFlag(),payModel.getChannel());
	}

	private void reportFailure() {
		PayManager.getInstance(this).getCallback().pay(this,payModel.getReturnUrl(),payModel.getOrderNo(),PayResultCode.FAIL_CODE,payModel.getFlag(),payModel.getChannel());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (payCheckPending) {
			// Cleared first so later resumes don't reopen the dialog.
			payCheckPending = false;
			showPayConfirm("未支付");
		}
	}

	/**
	 * The dialog's second button shows the loading dialog and runs queryPayStatus, passing msg on
	 * to it.
	 */
	private void showPayConfirm(final String msg) {
		DialogHelper.showDialog("支付结果确认", "请确认，是否支付完成？", "未支付", "支付完成", false, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingHelper.show(EPayActivity.this,"请稍等...");
				queryPayStatus(msg);
			}
		}, this);
	}

	/**
	 * Posts the order's query parameters to /api/v1/pay/query. A reply whose data is true posts
	 * what 3 (success report); a false or unreadable data field, or a length error, posts 4
	 * (failure report); a plain error or a request that cannot be started posts -1, which only
	 * shows a toast. One Message is obtained up front and each path sets its what before sending
	 * it.
	 */
	public void queryPayStatus(String resultText) {
		final Message msg = resultHandler.obtainMessage();
		try {
			String url = System.getProperty("pay.service.url", "https://service.example") + "/api/v1/pay/query";
			ApiClient.postAsync(url, PayParamBuilder.buildQueryParams(payModel), new HttpCallback() {
				@Override
				public void onSuccess(JSONObject result) {
					boolean isPaid = false;
					try {
						isPaid = result.getBoolean("data");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (isPaid) {
						msg.what = 3;
					} else {
						msg.what = 4;
					}
					resultHandler.sendMessage(msg);
				}
				@Override
				public void onErrorWithFlag(Exception e, boolean isLengthError) {
					msg.what = 4;
					resultHandler.sendMessage(msg);
				}

				@Override
				public void onError(Exception e) {
					msg.what = -1;
					resultHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			msg.what = -1;
			resultHandler.sendMessage(msg);
		}

	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Handles Alipay results (1), query outcomes (3 paid, 4 not paid) and errors (-1, 99); like
	 * payHandler it dismisses the loading dialog first and runs on the main thread.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingHelper.dismiss();
			switch (msg.what) {
				case 1:
					try {
						// Status "9000" is reported as success; any other status, or a map
						// PayResult cannot read, opens the confirmation dialog so the server can
						// be asked instead of reporting failure outright.
						PayResult payResult = new PayResult((Map<String, String>) msg.obj);
						// get alipay result
						String resultStatus = payResult.getResultStatus();
						// verify the result
						if (TextUtils.equals(resultStatus, "9000")) {
							reportSuccess();
						} else {
							// alipay failed
							showPayConfirm("支付失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showPayConfirm("支付失败");
					}
					break;
				case 3:
					reportSuccess();
					break;
				case 4:
					reportFailure();
					break;
				case -1:
				case 99:
					showToast("系统错误，请稍后再试");
					break;
				default:
					break;
			}
		}
	};
}
