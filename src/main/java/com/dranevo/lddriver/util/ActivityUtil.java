/*
 * Returns the context cast to BbxBaseActivity when it is one, and null for a null context or any
 * other type.
 */
package com.dranevo.lddriver.util;

import android.content.Context;

import com.dranevo.lddriver.BbxBaseActivity;

public class ActivityUtil {
	public static BbxBaseActivity isBaseActivity(Context context) {
		if (context != null && context instanceof BbxBaseActivity) {
			BbxBaseActivity activity = (BbxBaseActivity) context;
			return activity;
		}
		return null;
	}

}
