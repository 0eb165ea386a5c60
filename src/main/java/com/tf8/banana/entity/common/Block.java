/*
 * Serializable data for one content block. It links a title and its jump event, a user, a scoop
 * and the block's list of cells.
 */
package com.tf8.banana.entity.common;

import java.io.Serializable;
import java.util.List;

public class Block implements Serializable{

	public String title;
	public String blockId;
	public String titleImage;
	public SkipEvent titleSkipEvent;
	public String blockType;
	public User user;
	public Scoop scoop;
	public List<Cell> cellList;
	public int index;
	public String titleImageScale;
	public String desc;

	/**
	 * Holds the creation time in milliseconds, taken when the object is built.
	 */
	private long initTime = System.currentTimeMillis();

}
