/*
 * Orders SortModel entries by sort letters: equal letters tie, "☆" comes before everything, "#"
 * comes next, and the rest follow String.compareTo order. Sort letters must not be null.
 */
package com.dranevo.lddriver.view.sort;

import com.dranevo.lddriver.model.SortModel;

import java.util.Comparator;

/**
 * 序语比较类
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("☆")) {
			return -1;
		} else if (o2.getSortLetters().equals("☆")) {
			return 1;
		} else if (o1.getSortLetters().equals("#")) {
			return -1;
		} else if (o2.getSortLetters().equals("#")) {
			return 1;
		}else{
		return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
