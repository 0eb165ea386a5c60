/*
 * Order history entry holding product, price, status, countdown, address and jump event.
 */
package com.tf8.banana.entity.common;

public class OrderRecord {

	public String imageUrl;
	public String title;
	public String selectSku;
	public String tbPrice;
	public String time;
	public String orderId;
	public String message;
	public String coin;
	public String type;
	public String orderStatus;
	public String countdown;
	public UserAddress userAddress;
	public SkipEvent skipEvent;

	public long current_time;

	/**
	 * Stamps current_time with the creation time in milliseconds.
	 */
	public OrderRecord(){
	    current_time = System.currentTimeMillis();
	}
}
