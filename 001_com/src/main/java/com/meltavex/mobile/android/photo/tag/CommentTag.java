/*
 * Serializable record of one comment tag on a photo, with int offsets, filled by
 * GetTagListHelper.parseCommentTag.
 */
package com.meltavex.mobile.android.photo.tag;

import java.io.Serializable;

public class CommentTag implements Serializable{

	public long commentId;
	public long ownerId;
	public long userId;
	public long id;
	public String content;
	public String userTinyUrl;
	public int topToPhoto;
	public int leftToPhoto;
}
