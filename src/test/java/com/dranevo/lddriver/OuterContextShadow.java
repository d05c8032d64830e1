package com.dranevo.lddriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host fix: on a phone a receiver registered on an activity gets that activity as its context
 * (the outer context of the activity's ContextImpl); Robolectric hands it the sender's ContextImpl,
 * which the app's receivers cast to BaseActivity. With -Drobolectric.createActivityContexts=true
 * (set by {@link #use()} before the first launch) each activity has its own ContextImpl; a
 * receiver registered on it is wrapped so that it gets the activity.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class OuterContextShadow extends ShadowContextImpl {

	private static final Map<BroadcastReceiver, BroadcastReceiver> wrapped = new IdentityHashMap<BroadcastReceiver, BroadcastReceiver>();

	@RealObject
	Context real;

	public static void use() {
		System.setProperty("robolectric.createActivityContexts", "true");
	}

	@Implementation
	@Override
	protected Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
		final Context outer = ReflectionHelpers.callInstanceMethod(real, "getOuterContext");
		if (outer == real || receiver == null) {
			return super.registerReceiver(receiver, filter);
		}
		BroadcastReceiver w = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				receiver.onReceive(outer, intent);
			}
		};
		wrapped.put(receiver, w);
		return super.registerReceiver(w, filter);
	}

	@Implementation
	@Override
	protected void unregisterReceiver(BroadcastReceiver receiver) {
		BroadcastReceiver w = wrapped.remove(receiver);
		super.unregisterReceiver(w != null ? w : receiver);
	}
}
