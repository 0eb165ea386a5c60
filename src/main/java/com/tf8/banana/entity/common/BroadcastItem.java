/*
 * Holds the icon URL and text for one broadcast entry.
 */
package com.tf8.banana.entity.common;

public class BroadcastItem {

	public String iconUrl;
	public String text;

}
