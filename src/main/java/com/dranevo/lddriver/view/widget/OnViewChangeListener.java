package com.dranevo.lddriver.view.widget;

/**
 * Implemented by whoever must react when the current page index changes.
 */
public interface OnViewChangeListener {
	 
	/**
	 * 执行方法
	 * 
	 * @param currentView
	 *            当前页
	 */
	void OnViewChange(int currentView);
}
