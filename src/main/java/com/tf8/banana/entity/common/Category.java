/*
 * Category tree node. Each category may nest its own list of subcategories.
 */
package com.tf8.banana.entity.common;

import java.util.List;

public class Category {

	public String cid;
	public String title;
	public List<Category> subCategoryList;

}
