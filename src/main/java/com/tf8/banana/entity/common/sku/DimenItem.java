/*
 * One serializable dimension value, holding a vid, a display name and an image string.
 */
package com.tf8.banana.entity.common.sku;

import java.io.Serializable;

public class DimenItem implements Serializable {

	public long   vid;
	public String name;
	public String image;
}
