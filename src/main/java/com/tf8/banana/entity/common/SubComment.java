/*
 * Reply text with a deletion flag that is read as a boolean.
 */
package com.tf8.banana.entity.common;

import com.tf8.banana.util.StringUtil;

public class SubComment {

	public String comment;
	public String isDelete;
	public boolean isDelete() {
		return StringUtil.getBoolean(isDelete);
	}

}
