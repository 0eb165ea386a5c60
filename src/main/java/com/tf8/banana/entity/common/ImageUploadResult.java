/*
 * Holds the code and key returned for one image upload.
 */
package com.tf8.banana.entity.common;

public class ImageUploadResult {

	public String code;
	public String key;

}
