/*
 * Task or offer item with source, reward text, status, package name and jump event.
 */
package com.tf8.banana.entity.common;

public class Scoop {

	public String from;
	public String imageUrl;
	public String rewardDesc;
	public String title;
	public String status;
	public String pkgName;
	public String showTag;
	public SkipEvent skipEvent;

}
