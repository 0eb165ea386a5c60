package com.tf8.banana.entity.common;

import java.io.Serializable;

/**
 * Goods that can be exchanged for coins.
 */
public class Product implements Serializable {

	public String itemId;
	public String title;
	public String imageUrl;
	public String priceText;
	public String exchangeCoinNumber;
	public SkipEvent skipEvent;
	/**
	 * False only for the placeholder that pads an odd list (ProductCouple) or when the server says
	 * so.
	 */
	public boolean valid = true;

}
