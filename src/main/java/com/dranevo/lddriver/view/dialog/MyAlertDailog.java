package com.dranevo.lddriver.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranevo.lddriver.R;

/**
 * The app's alert (layout dailog_alert): a title, one content (plain text, left-aligned detail
 * text or HTML), and either two buttons (left/right), one button (single) or none.
 * A button with no listener closes the dialog; a listener closes it itself.
 * Built on a non-Activity context (the application's), the window is an overlay so it can be
 * shown over whatever screen is in front.
 */
public class MyAlertDailog extends Dialog implements View.OnClickListener {

	public interface onClickLeftListener {
		void onClickLeft();
	}

	public interface onClickRightListener {
		void onClickRight();
	}

	public interface onClickSingleListener {
		void onClickSingle();
	}

	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_contentT;
	private WebView wv_contentT;
	private View layout_double;
	private TextView btn_cencel;
	private TextView btn_confirm;
	private TextView btn_single;

	private onClickLeftListener mLeftListener;
	private onClickRightListener mRightListener;
	private onClickSingleListener mSingleListener;

	public MyAlertDailog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dailog_alert);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (!(context instanceof Activity)) {
			window.setType(Build.VERSION.SDK_INT >= 26
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_contentT = (TextView) findViewById(R.id.tv_contentT);
		wv_contentT = (WebView) findViewById(R.id.wv_contentT);
		layout_double = findViewById(R.id.layout_double);
		btn_cencel = (TextView) findViewById(R.id.btn_cencel);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		btn_single = (TextView) findViewById(R.id.btn_single);
		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_single.setOnClickListener(this);
		tv_contentT.setVisibility(View.GONE);
		wv_contentT.setVisibility(View.GONE);
		btn_single.setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	/** Plain (centred) text. */
	public void setContent(String content) {
		showContent(tv_content);
		tv_content.setText(content);
	}

	/** Detail text, left-aligned (may be styled, e.g. from Html.fromHtml). */
	public void setContent1(CharSequence content) {
		showContent(tv_contentT);
		tv_contentT.setText(content);
	}

	/** HTML content. */
	public void setContentWV(String html) {
		showContent(wv_contentT);
		wv_contentT.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
	}

	private void showContent(View shown) {
		tv_content.setVisibility(shown == tv_content ? View.VISIBLE : View.GONE);
		tv_contentT.setVisibility(shown == tv_contentT ? View.VISIBLE : View.GONE);
		wv_contentT.setVisibility(shown == wv_contentT ? View.VISIBLE : View.GONE);
	}

	public void setLeftButtonText(String text) {
		btn_cencel.setText(text);
		showButtons(true);
	}

	public void setRightButtonText(String text) {
		btn_confirm.setText(text);
		showButtons(true);
	}

	/** One button only. */
	public void setSingle(String text) {
		btn_single.setText(text);
		showButtons(false);
		btn_single.setVisibility(View.VISIBLE);
	}

	/** No buttons (e.g. a progress notice). */
	public void setNoBtn() {
		showButtons(false);
	}

	private void showButtons(boolean two) {
		layout_double.setVisibility(two ? View.VISIBLE : View.GONE);
		btn_single.setVisibility(View.GONE);
	}

	public void setOnClickLeftListener(onClickLeftListener l) {
		mLeftListener = l;
	}

	public void setOnClickRightListener(onClickRightListener l) {
		mRightListener = l;
	}

	public void setOnClickSingleListener(onClickSingleListener l) {
		mSingleListener = l;
	}

	@Override
	public void onClick(View v) {
		if (v == btn_cencel && mLeftListener != null) {
			mLeftListener.onClickLeft();
		} else if (v == btn_confirm && mRightListener != null) {
			mRightListener.onClickRight();
		} else if (v == btn_single && mSingleListener != null) {
			mSingleListener.onClickSingle();
		} else {
			dismiss();
		}
	}
}
