/*
 * Shared id and text contract, so labels and orders can be handled alike as filter choices.
 */
package com.tf8.banana.entity.common;

public interface FilterItem {

	void setId(String id);
	String getId();
	void setText(String text);
	String getText();

}
