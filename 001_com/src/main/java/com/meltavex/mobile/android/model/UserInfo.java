package com.meltavex.mobile.android.model;

/**
 * 主页所看的用户: id、名字、主页类型(1 个人, 2 公共主页)与是否本人。
 */
public class UserInfo {

	public long userId = -1;

	public String userName;

	public int profileType = 1;

	/** 1 为本人 */
	public int selfFlag;
}
