/*
 * One coin history entry, holding description, detail and time as strings.
 */
package com.tf8.banana.entity.common;

public class CoinRecord {

	public String desc;
	public String detail;
	public String time;

}
