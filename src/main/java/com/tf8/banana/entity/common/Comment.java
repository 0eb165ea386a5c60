/*
 * Comment record whose string flags are read as booleans through StringUtil. It also holds a list
 * of replies.
 */
package com.tf8.banana.entity.common;

import com.tf8.banana.util.StringUtil;

import java.util.List;

public class Comment {

	public String commentId;
	public String userNick;
	public String imageUrl;
	public String comment;
	public String commentTime;
	public String praiseCount;
	/**
	 * Set to the creation time in milliseconds by the constructor.
	 */
	public long currTime;

	public String isPraised;
	public boolean isPraised() {
		return StringUtil.getBoolean(isPraised);
	}

	public String hasHiddenComment;
	public boolean hasHiddenComment() {
		return StringUtil.getBoolean(hasHiddenComment);
	}

	public List<SubComment> subCommentList;

	public Comment() {
		this.currTime = System.currentTimeMillis();
	}
	@Override
	public String toString() {
		return commentId + "-" + comment;
	}
}
