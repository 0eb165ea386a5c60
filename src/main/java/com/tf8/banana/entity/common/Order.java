/*
 * Sort option usable as a FilterItem, mapping id onto order and text onto orderTitle. hasSort
 * turns its string flag into a boolean.
 */
package com.tf8.banana.entity.common;

import com.tf8.banana.util.StringUtil;

import java.io.Serializable;

public class Order implements FilterItem, Serializable {

	public String order;
	public String orderTitle;
	public String hasSort;
	public boolean hasSort() {
		return StringUtil.getBoolean(hasSort);
	}

	public boolean local_isAsc = false;

	public Order() {
		// This overrides the field's false default, so every new instance starts ascending.
		this.local_isAsc = true;
	}

	@Override
	public void setId(String id) {
		order = id;
	}
	@Override
	public String getId() {
		return order;
	}

	@Override
	public void setText(String text) {
		orderTitle = text;
	}
	@Override
	public String getText() {
		return orderTitle;
	}

}
