/*
 * Shows a loading dialog that inflates R.layout.loading_dialog, keeps its TextView for messages
 * and cannot be dismissed by touching outside. Every constructor funnels into init, which sets the
 * content view, cancelability and window animation.
 */
package com.dranevo.lddriver.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dranevo.lddriver.R;

public class LoadingDialog extends Dialog {
	TextView tv;
	/**
	 * Mirrors the last value passed to setCancelable, which init calls from each constructor.
	 */
	private boolean cancelable = true;
	
	public LoadingDialog(Context context) {
		super(context,R.style.Dialog_bocop);
		init(context, true);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		init(context, true);
	}

	
	/**
	 * isLoadCancel decides whether Back can cancel the dialog; the other single-context
	 * constructors pass true.
	 */
	public LoadingDialog(Context context, boolean isLoadCancel) {
		super(context, R.style.Dialog_bocop);
		init(context, isLoadCancel);
	}

	/**
	 * The cancelable argument reaches Dialog and init keeps it.
	 */
	public LoadingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context, cancelable);
	}

	private void init(Context context, boolean isLoadCancel) {
		View view = View.inflate(context, R.layout.loading_dialog, null);
		tv = (TextView) view.findViewById(R.id.tv);
		setContentView(view);
		setCancelable(isLoadCancel);
		setCanceledOnTouchOutside(false);
		getWindow().setWindowAnimations(R.anim.alpha_in);
	}


	@Override
	public void show() {
		super.show();
	}

	@SuppressLint("NewApi") @Override
	public void dismiss() {
		super.dismiss();
	}
	/**
	 * Sets the message at a fixed text size of 10. Concatenating with an empty string turns a null
	 * message into the text "null".
	 */
	public void setTextMsg(String msg){
		tv.setText(""+msg);
		tv.setTextSize(10);
	}


	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
			super.setCancelable(flag);
	}
	
	@Override
	public void setTitle(int titleId) {
		// Resolves the string resource and hands it to the CharSequence overload of setTitle.
		setTitle(getContext().getString(titleId));
	}
	
}
