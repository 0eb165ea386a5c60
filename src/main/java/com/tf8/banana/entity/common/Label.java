/*
 * Filter label carrying an id, text, icon and jump event. It implements FilterItem by mapping id
 * onto labelId and text onto labelText.
 */
package com.tf8.banana.entity.common;

import android.text.TextUtils;

import java.io.Serializable;

public class Label implements FilterItem, Serializable {

	public String labelId;
	public String labelText;
	public String labelIcon;
	public String labelIconFlag;
	public SkipEvent skipEvent;

	private String labelType;
	/** 1 热门 */
	public boolean isHot() {
		// The label counts as hot only when labelType is exactly "1". A null or empty type gives
		// false.
		return !TextUtils.isEmpty(labelType) && labelType.equals("1");
	}

	/**
	 * The public field and its accessors read and write the same selection state.
	 */
	public boolean isSelected;
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public void setId(String id) {
		labelId = id;
	}
	@Override
	public String getId() {
		return labelId;
	}

	@Override
	public void setText(String text) {
		labelText = text;
	}
	@Override
	public String getText() {
		return labelText;
	}
}
