/*
 * Generic serializable base class. Its JSON constructor does nothing, so each subclass must read
 * its own fields from the object.
 */
package com.tf8.banana.entity.common;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseBean<T extends BaseBean<T>> implements Serializable {

	private static final long serialVersionUID = 1L;

	public BaseBean(JSONObject jsonObject){

	}

}
