/*
 * Sign-in state parsed from the server and sent to the sign-in screen as a Serializable intent
 * extra.
 */
package com.meltavex.mobile.android.newuser.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新手签到信息
 */
public class SignInInfo implements Serializable {
	/**
	 * 注册时间
	 */
	public long registerTime;
	/**
	 * 注册天数
	 */
	public int registerDays;
    /**
     * 签到天数
     */
	public int signDays;
	/**
	 * 今天是否签到
	 */
	public boolean signedToday;
	/**
	 * 日期文本,用于显示
	 */
	public String dateText;
	/**
	 * 签到的图标索引
	 */
	public int iconIndex;
	/**
	 * 今天已签到,或注册天数/签到天数超出范围
	 */
	public boolean isInvalid;

	/**
	 * Deserialization skips this constructor, so a received copy keeps the date text from when the
	 * sender built it.
	 */
	public SignInInfo(){
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
	    this.dateText = sdf.format(new Date());
	}

}
