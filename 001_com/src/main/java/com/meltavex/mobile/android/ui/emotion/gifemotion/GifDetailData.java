package com.meltavex.mobile.android.ui.emotion.gifemotion;

import java.util.ArrayList;

/**
 * 表情包详情（GifParser.parseDetail 的结果）：包的信息和其中的图片
 */
public class GifDetailData {
	public String author = "";
	public String bigThumb = "";
	public String describe = "";
	public String downloadUrl = "";
	public int id = -1;
	public String name = "";
	public String osType = "";
	public boolean showInBanner;
	public int sort;
	public String tinyThumb = "";
	public int type;
	public long updateTime;
	public String version = "";
	public boolean vipOnly;
	public boolean online;
	public ArrayList<GifPictureData> pictureList;
}
