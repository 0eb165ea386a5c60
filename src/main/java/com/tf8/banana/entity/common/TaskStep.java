/*
 * One task step: id, title, status, image, upload flag and related ids, all as strings.
 */
package com.tf8.banana.entity.common;

public class TaskStep {

	public String id;
	public String title;
	public String status;
	public String imgUrl;
	public String needUpload;

	public String baoliaoId;
	public String pics;

}
