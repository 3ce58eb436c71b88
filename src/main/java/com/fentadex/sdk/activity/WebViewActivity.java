/*
 * Shows a web page whose title and URL come from the launching intent's extras, in a WebView with
 * JavaScript, DOM storage and database storage enabled. Its WebViewClient downloads links whose
 * path ends in .apk, hands weixin: links to another app and lets other pages load in place, while
 * the back key walks the WebView history before closing the activity.
 */
package com.fentadex.sdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ApkDownloader;

public class WebViewActivity extends Activity {
	private WebView webView;
	private String url;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupWindow sets the content view, which the findViewById calls below depend on.
		setupWindow();
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is bound or loaded.
		if (extras != null && !extras.isEmpty()) {
			title = extras.getString("title");
			url = extras.getString("url");
			final TextView titleBar = findViewById(R.id.webview_bar);
			titleBar.setText(title);
			webView = findViewById(R.id.webView);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setDatabaseEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// String.valueOf turns a null path into the text "null", so a URL without a
					// path falls through instead of throwing. Returning true tells the WebView not
					// to load the link itself.
					if (String.valueOf(Uri.parse(url).getPath()).endsWith(".apk")) {
						Toast.makeText(getApplicationContext(),getString(R.string.download_backend),Toast.LENGTH_SHORT).show();
						ApkDownloader downloader = new ApkDownloader();
						downloader.download(url, getApplicationContext());
						return true;
					}
					// weixin: links are opened through ACTION_VIEW for an installed app to handle.
					if (url.startsWith("weixin:")){
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
						return true;
					}
					// Any URL lacking "http" (so neither http nor https) shows a hint and returns
					// false, leaving the WebView to try it.
					if(!url.contains("http")){
						Toast.makeText(getApplicationContext(),getString(R.string.download_redirect),Toast.LENGTH_LONG).show();
						titleBar.setText(getString(R.string.download_hint));
						return false;
					}
					// The url parameter shadows the field, so in-page navigation never changes
					// what openLink opens.
					view.loadUrl(url);
					return false;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					// Writes the WebView's cookies to storage after each page finishes.
					CookieSyncManager.getInstance().sync();
				}
			});
			// 加载需要显示的网页
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setupWindow() {
		setContentView(R.layout.e_webview_activity);
		// Before Lollipop the status bar cannot be recolored, so only the layout is set.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = getWindow();
		// Clear translucent status bar
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Draw system bar backgrounds
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// Change status bar colors
		window.setStatusBarColor(0xffe46c62);
	}

	public void performBack(View view){
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps back in the page history while there is one, else closes; either way the key
		// is consumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the URL taken from the extras in an external viewer, not the page currently shown.
	 */
	public void openLink(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}
}
