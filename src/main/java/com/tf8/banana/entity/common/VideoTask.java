/*
 * Video task entry with id, status, image and description.
 */
package com.tf8.banana.entity.common;

public class VideoTask {

	public String videoId;
	public String status;
	public String imageUrl;
	public String desc;

}
