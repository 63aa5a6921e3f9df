/*
 * Holds a row's child views in the row's tag so they are looked up once per inflated row. getView
 * fills seven of the fields, while frame and layout are reassigned by bindView on every bind.
 */
package com.meltavex.mobile.android.news;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsListAdapter$ViewHolder {
	/**
	 * 头像
	 */
	ImageView avatar;
	/**
	 * 标题
	 */
	TextView titleText;
	/**
	 * 类型图标
	 */
	ImageView typeIcon;
	/**
	 * 内容
	 */
	TextView contentText;
	/**
	 * 时间
	 */
	TextView dateText;
	/**
	 * 多选框位置。
	 */
	CheckBox checkBox;
	/**
	 * 分割线
	 */
	ImageView divider;

	FrameLayout frame;

	LinearLayout layout;

	/**
	 * 构造函数 <br>
	 * @param newslistadapter
	 */
	NewsListAdapter$ViewHolder(NewsListAdapter newslistadapter) {

	}
}
