package com.dranevo.lddriver.view.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音 (pinyin4j): lower case, no tones, ü as v. A character with several readings takes
 * pinyin4j's first one, except the place-name readings in PLACES (厦门 is xiamen, not shamen);
 * anything that is not a Chinese character is kept as it is.
 */
public class CharacterParser {

	/** 地名多音字: pinyin4j lists another reading first */
	private static final String[][] PLACES = { { "六安", "luan" }, { "厦", "xia" }, { "重", "chong" },
			{ "长", "chang" }, { "都", "du" }, { "蚌", "beng" } };

	private static CharacterParser characterParser = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 词组解析, e.g. "厦门市" gives "xiamenshi".
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		next: for (int i = 0; i < chs.length(); i++) {
			for (String[] place : PLACES) {
				if (chs.startsWith(place[0], i)) {
					buffer.append(place[1]);
					i += place[0].length() - 1;
					continue next;
				}
			}
			char c = chs.charAt(i);
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// the format above is a valid combination
			}
			if (pinyin != null && pinyin.length > 0)
				buffer.append(pinyin[0]);
			else
				buffer.append(c);
		}
		return buffer.toString();
	}
}
