/*
 * Shows a full-screen notice dialog that the back key cannot dismiss. The dialog has a title, a
 * message and up to two buttons, and the title and message are also spoken aloud. The overloads
 * that take resource ids turn them into strings, where -1 means no button, and pass them to the
 * String overload. That overload inflates the layout, and init fills it and wires each button
 * through OnBaseClick, which closes the dialog before calling OnAction.
 */
package com.dranevo.lddriver.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranevo.androidapi.util.DebugUtil;
import com.dranevo.lddriver.R;

public class NotifyDialogUtil {

	/**
	 * An ok or cancel value of -1 becomes an empty string, and init then leaves that button unset.
	 */
	public static void create(Context context, String tag, String msg, int ok,
			int cancel, OnAction action) {
		String ok1 = "";
		String cancel1 = "";
		if (ok != -1) {
			ok1 = context.getString(ok);
		}
		if (cancel != -1) {
			cancel1 = context.getString(cancel);
		}
		create(context, tag, msg, ok1, cancel1, action);
	}

	public static void create(Context context, int tag, String msg, int ok,
			int cancel, OnAction action) {
		String ok1 = "";
		String cancel1 = "";
		if (ok != -1) {
			ok1 = context.getString(ok);
		}
		if (cancel != -1) {
			cancel1 = context.getString(cancel);
		}
		DebugUtil.printDebugInfo("--------6----------");
		// Here the title is also a resource id. It has no -1 check, so it must be a valid string
		// resource.
		create(context, context.getString(tag), msg, ok1, cancel1, action);
	}

	public static void create(Context context, String tag, String msg,
			String ok, String cancel, OnAction action) {

		final Dialog dialog = new Dialog(context,
				R.style.Theme_Light_FullScreenDialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_notify, null);
		// Makes the buttons the only way to close the dialog.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setContentView(view);
		init(view, dialog, tag, msg, ok, cancel, action);
		// The spoken text joins the title and message directly, so a null message is spoken as
		// "null".
		BaiduTTSUtil.play(context, (tag + msg));
	}

	/**
	 * An empty title or message leaves the layout's text unchanged. The ok button is made visible
	 * only when its text is non-empty.
	 */
	public static void init(View view, final Dialog dialog, String tag,
			String msg, String ok, String cancel, final OnAction action) {
		if (!TextUtils.isEmpty(tag)) {
			TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
			tv_tag.setText(tag);
		}
		if (!TextUtils.isEmpty(msg)) {
			TextView tv_note = (TextView) view.findViewById(R.id.tv_notify);
			tv_note.setText(msg);
		}
		if (!TextUtils.isEmpty(ok)) {
			Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setText(ok);
			btn_ok.setOnClickListener(new OnBaseClick(dialog) {
				@Override
				public void onClick(View arg0) {
					// The super call dismisses the dialog first, and then onOk runs if an action
					// was given.
					super.onClick(arg0);
					if (action != null) {
						action.onOk();
					}
				}
			});
		}
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(cancel)) {
			btn_cancel.setText(cancel);
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setOnClickListener(new OnBaseClick(dialog) {
				@Override
				public void onClick(View arg0) {
					super.onClick(arg0);
					if (action != null) {
						action.onCancel();
					}
				}
			});
		} else {
			// With no cancel text, the cancel button is hidden if the layout contains one.
			if(btn_cancel != null){
				btn_cancel.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Base click listener that dismisses the dialog it holds. Subclasses must call super.onClick
	 * to keep that behaviour.
	 */
	public static abstract class OnBaseClick implements View.OnClickListener {
		public Dialog dialog;

		public OnBaseClick(Dialog dialog) {
			this.dialog = dialog;
		}

		public void dismiss() {
			if (dialog != null)
				dialog.dismiss();
		}

		@Override
		public void onClick(View arg0) {
			dismiss();

		}
	}

	/**
	 * Callbacks for the two buttons, called after the dialog has been dismissed.
	 */
	public interface OnAction {
		public void onOk();

		public void onCancel();
	}
}
