/*
 * Serializable user profile: portrait, nick, mobile, coin count and payout account fields, all as
 * strings.
 */
package com.tf8.banana.entity.common;

import java.io.Serializable;

public class User implements Serializable {

	public String portrait;
	public String nick;
	public String mobile;
	public String coinCount;
	public String alipay;
	public String needUpdateAlipay;

}
