/*
 * Holds a start and end index pair with no logic.
 */
package com.meltavex.mobile.android.video.entity;

public class TagSplitModel {
	
	/**
	 * 开始的索引
	 */
	public int startIndex;
	
	/**
	 * 结束的索引
	 */
	public int endIndex;

}
