package com.dranevo.lddriver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages of MainActivity. A subclass inflates mView once in onCreateView, then calls
 * initViews(), initEvents() and init(), and hands mView to FragmentCache before returning it.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected BaseApplication mApplication;
	protected Context mContext;
	/** The page's view, kept across onCreateView calls. */
	protected View mView;
	/** Registered on the host activity by the subclass; unregistered in onDestroy. */
	protected BroadcastReceiver receiver;

	public BaseFragment() {
	}

	public BaseFragment(BaseApplication application, Activity activity, Context context) {
		this.mApplication = application;
		this.mContext = context;
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	protected View findViewById(int id) {
		return mView.findViewById(id);
	}

	/** Detaches a kept view from its old parent so it can be returned from onCreateView again. */
	protected void FragmentCache(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		if (receiver != null && getActivity() != null) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// never registered
			}
			receiver = null;
		}
		super.onDestroy();
	}
}
