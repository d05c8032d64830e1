package com.dranevo.lddriver.model;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;

import java.util.ArrayList;

/**
 * A city of the offline map list, with its pinyin letter and download state.
 */
public class SortModel {

	public enum Flag {
		NO_STATUS, DOWNLOADING, PAUSE, FINISH
	}

	public int cityID;
	public String cityName;
	public int cityType;
	public long size;
	public ArrayList<MKOLSearchRecord> childCities;

	private String sortLetters;
	/** Download progress in percent. */
	private int progress;
	private Flag flag = Flag.NO_STATUS;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}
}
