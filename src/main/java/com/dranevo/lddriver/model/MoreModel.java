package com.dranevo.lddriver.model;

/**
 * One cell of the "更多" grid: background index (1-3), icon drawable id (-1 = none), label and
 * unread count (shown as a badge when positive).
 */
public class MoreModel extends BaseModel {

	private int index;
	private int ids;
	private String text;
	private int isread;

	public MoreModel(int index, int ids, String text, int isread) {
		this.index = index;
		this.ids = ids;
		this.text = text;
		this.isread = isread;
	}

	public int getIndex() {
		return index;
	}

	public int getIds() {
		return ids;
	}

	public String getText() {
		return text;
	}

	public int getIsread() {
		return isread;
	}
}
