/*
 * Order-derived model adding an int icon field and bank name and code strings.
 */
package com.dranevo.lddriver.model;

public class CardModel extends BaseModel{

	public int mIcon;
	public String bankName;
	public String bankCode;

}
