/*
 * Navigation event giving an event type, a page, one argument or a list of arguments, and whether
 * login is needed. It is built either from explicit values or from JSON.
 */
package com.tf8.banana.entity.common;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkipEvent extends BaseBean<SkipEvent> implements Serializable {

	private static final long serialVersionUID = -4994659052394594282L;

	public String eventType;
	/**
	 * Kept as text. isNeedLogin accepts "yes" or "true" in any case.
	 */
	private String needLogin;
	public String mobilePage;
	public String arg;
	public ArrayList<String> args;

	public SkipEvent(String eventType, String arg, ArrayList<String> args,boolean isNeedLogin, String mobilePage) {
		super((JSONObject) null);
		this.eventType = eventType;
		this.arg = arg;
		this.args = args;
		// String.valueOf gives "true" or "false", which isNeedLogin reads back correctly.
		this.needLogin = String.valueOf(isNeedLogin);
		this.mobilePage = mobilePage;
	}

	public boolean isNeedLogin(){
		return "YES".equalsIgnoreCase(needLogin) || "TRUE".equalsIgnoreCase(needLogin);
	}

	public SkipEvent(JSONObject jsonsObject) {
		super(jsonsObject);
		if (jsonsObject != null) {
			this.eventType = jsonsObject.optString("eventType");
			this.needLogin = jsonsObject.optString("needLogin");
			mobilePage = jsonsObject.optString("mobilePage");
			arg = jsonsObject.optString("arg");
			// args stays null, not an empty list, when the JSON array is missing or empty.
			JSONArray argsArray = jsonsObject.optJSONArray("args");
			if(argsArray != null && argsArray.length() > 0){
				args = new ArrayList<String>();
				int size = argsArray.length();
				for (int i = 0; i < size; i++) {
					args.add(argsArray.optString(i));
				}
			}
		}
	}

}
