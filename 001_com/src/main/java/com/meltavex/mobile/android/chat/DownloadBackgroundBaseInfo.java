/*
 * Serializable holder for a download's source URL and local target path, both empty by default.
 * DownloadBackgroundManager tells queued downloads apart by filePath.
 */
package com.meltavex.mobile.android.chat;

import java.io.Serializable;

/**
 * 可下载的信息类对象的基本类
 * 继承此类的任何子类，不可有非序列化的成员变量
 * 否则序列化时会抛出NotSerializableException
 */
public class DownloadBackgroundBaseInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**下载Url*/
	public String url = "";
	/**下载后的文件在本地存放的路径*/
	public String filePath = "";
}
