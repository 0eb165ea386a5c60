/*
 * Serializable data for one cell inside a block, with an image, text and a jump event.
 */
package com.tf8.banana.entity.common;

import java.io.Serializable;
import java.util.List;

public class Cell implements Serializable{

	public String cellId;
	public SkipEvent skipEvent;
	public String imageUrl;
	public String imageScale;
	public String title;
	public String desc;
	public String flagUrl;
	public int index;

	private List<TextArray> descStyleTexts;
	/**
	 * Builds styled text from descStyleTexts through TextArray, not from the public desc field. A
	 * null or empty list gives empty text.
	 */
	public CharSequence getDesc(){
		return TextArray.getSpannableStringBuilder(descStyleTexts);
	}

}
