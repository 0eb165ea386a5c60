/*
 * Share content model, filled either from explicit values or from a JSON object. A static helper
 * encodes the chosen share channels into a five-character flag string, one position per channel.
 */
package com.tf8.banana.entity.common;

import android.text.TextUtils;

import org.json.JSONObject;

public class ShareItem extends BaseBean<ShareItem> {

	private static final long serialVersionUID = 327261533228514256L;

	public String shareImageUrl;
	public String shareUrl;
	public String shareNewTitle;
	public String shareDescription;
	public String shareRule;
	public String shareRuleTitle;
	public String shareRuleUrl;
	public String shareDialogTitle;
	public String shareDialogDescription;
	public String showFlag;
	public String shareType;

	/**
	 * In this short form, the rule, dialog and flag fields all stay null.
	 */
	public ShareItem(String shareUrl, String shareNewTitle, String shareImageUrl, String shareDescription) {
		this(shareUrl, shareNewTitle, shareImageUrl, shareDescription, null, null, null, null, null, null);
	}

	public ShareItem(String shareUrl, String shareNewTitle, String shareImageUrl, String shareDescription,
					 String shareRule, String shareRuleTitle, String shareRuleUrl, String shareDialogTitle, String shareDialogDescription, String showFlag) {
		// The cast selects BaseBean's JSON constructor, which does nothing.
		super((JSONObject) null);
		this.shareUrl = shareUrl;
		this.shareNewTitle = shareNewTitle;
		this.shareImageUrl = shareImageUrl;
		// Falls back to the title when the description is null or empty.
		this.shareDescription = TextUtils.isEmpty(shareDescription) ? this.shareNewTitle : shareDescription;
		this.shareRule = shareRule;
		this.shareRuleTitle = shareRuleTitle;
		this.shareRuleUrl = shareRuleUrl;
		this.shareDialogTitle = shareDialogTitle;
		this.shareDialogDescription = shareDialogDescription;
		this.showFlag = showFlag;
	}

	/**
	 * Fields are read with optString, so missing keys become empty strings. shareRule and
	 * shareRuleTitle are not read here. A null object leaves every field null.
	 */
	public ShareItem(JSONObject jsonsObject) {
		super(jsonsObject);
		if (jsonsObject != null) {
			shareDialogTitle = jsonsObject.optString("shareDialogTitle");
			shareDialogDescription = jsonsObject.optString("shareDialogDescription");
			shareRuleUrl = jsonsObject.optString("shareRuleUrl");
			showFlag = jsonsObject.optString("showFlag");
			shareDescription = jsonsObject.optString("shareDescription");
			shareImageUrl = jsonsObject.optString("shareImageUrl");
			shareUrl = jsonsObject.optString("shareUrl");
			shareNewTitle = jsonsObject.optString("shareNewTitle");
			shareType = jsonsObject.optString("shareType");
		}
	}

	public static String getShowFlagByChannel(String channel) {
		// Wraps one channel in an array, so "weichat" gives "00100".
		return getShowFlagByChannel(new String[]{channel});
	}

	/**
	 * Positions stand for more, weichatFriend, weichat, weibo and qqSpace, in that order. A
	 * position becomes '1' when its name appears, compared ignoring case. For example, {"weibo",
	 * "MORE"} gives "10010". Unknown names leave the string unchanged.
	 */
	public static String getShowFlagByChannel(String[] channels) {
		char[] showFlag = new char[]{'0', '0', '0', '0', '0'};
		for (int i = 0; i < channels.length; i++) {
			String channel = channels[i];
			if ("more".equalsIgnoreCase(channel)) {
				showFlag[0] = '1';
			}
			if ("weichatFriend".equalsIgnoreCase(channel)) {
				showFlag[1] = '1';
			}
			if ("weichat".equalsIgnoreCase(channel)) {
				showFlag[2] = '1';
			}
			if ("weibo".equalsIgnoreCase(channel)) {
				showFlag[3] = '1';
			}
			if ("qqSpace".equalsIgnoreCase(channel)) {
				showFlag[4] = '1';
			}
		}
		return new String(showFlag);
	}
}
