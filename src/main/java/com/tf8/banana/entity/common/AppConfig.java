/*
 * Plain holder for four app-wide settings, each kept as a string.
 */
package com.tf8.banana.entity.common;

public class AppConfig {
	public String minVersion;
	public String upgradeUrl;
	public String bnnCoinRate;
	public String pkgCheckList;
}
