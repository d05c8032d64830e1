/*
 * Shows a web page in an embedded WebView with JavaScript on. initView sets up the header and the
 * WebView, and initData then loads the address held by Config. The back key walks the WebView's
 * history before reaching the base handler. The header's top-left area closes the screen at once
 * and skips that history.
 */
package com.dranevo.lddriver.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.api.sdk.Config;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助：在 WebView 中打开帮助页（Config.USER_HELP_API）。调用方不带参数。
 */
public class WebActivity extends BaseActivity {

	@InjectView(R.id.webview)
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_web);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_title.setVisibility(View.VISIBLE);
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
		tx_title.setText("帮助");
		// JavaScript is switched on here, before initData loads the page, so the first page's
		// scripts can run.
		webview.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen instead of an outside browser.
		webview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
		webview.loadUrl(Config.getInstance().USER_HELP_API);
	}

	@Override
	@OnClick({ R.id.top_left_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_layout:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps back through the pages first.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		// With no history left, for example on the first page, back falls through to the base
		// handler.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("WebActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("WebActivity");
		super.onResume();
	}
}
