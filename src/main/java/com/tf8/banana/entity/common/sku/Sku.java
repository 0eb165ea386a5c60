package com.tf8.banana.entity.common.sku;

import java.io.Serializable;

/**
 * sku
 */
public class Sku implements Serializable {
	/** sku标识 */
	public long   skuId;
	/** 属性路径 */
	public String propPath;
}
