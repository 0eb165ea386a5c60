/*
 * A serializable per-sku record pairing skuId with price text, integer priceMoney and stock
 * quantity.
 */
package com.tf8.banana.entity.common.sku;

import java.io.Serializable;

public class SkuItem implements Serializable {

	public long   skuId;
	public String priceText;
	public int    priceMoney;
	public int    quantity;
}
