/*
 * A serializable dimension holding a name, a pid and its DimenItem values.
 */
package com.tf8.banana.entity.common.sku;

import java.io.Serializable;
import java.util.List;

public class Dimen implements Serializable {

	public String name;

	public long pid;

	public List<DimenItem> values;
}
