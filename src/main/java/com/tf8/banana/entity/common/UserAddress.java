/*
 * Serializable shipping address, with region parts, area id, address line and default flag stored
 * as strings.
 */
package com.tf8.banana.entity.common;

import java.io.Serializable;

public class UserAddress implements Serializable {

	public String addressId;
	public String userName;
	public String phoneNumber;
	public String province;
	public String city;
	public String district;
	public String areaId;
	public String addressLine;
	public String isDefault;

	/**
	 * Client-side checked state, false until set.
	 */
	public boolean local_check = false;

}
