package com.dranevo.lddriver.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 地图缩放控件的容器. MapListOrderActivity only declares a field of this type.
 */
public class ZoomControlsView extends LinearLayout {

	public ZoomControlsView(Context context) {
		super(context);
	}

	public ZoomControlsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
