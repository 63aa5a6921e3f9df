package com.meltavex.mobile.android.ui.profile;

/**
 * 正在看的主页是谁的: owner 为主人的用户或公共主页 id(新鲜事行据此认出主人自己发的)
 */
public class ProfileInfo {

	public Long owner;
}
