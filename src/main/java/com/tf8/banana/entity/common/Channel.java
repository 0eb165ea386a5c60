/*
 * Groups a channel id with its sort orders and its category list.
 */
package com.tf8.banana.entity.common;

import java.util.List;

public class Channel {

	public String id;
	public List<Order> orderList;
	public List<Category> categoryList;

}
