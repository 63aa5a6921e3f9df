/*
 * Holds four contact strings, reads them from JSON, writes them back as JSON and picks the first
 * filled one in a fixed order.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.Serializable;

/**
 * Bean: QQ/MSN/个人主页/手机
 */
public class ContactInfo implements Serializable
{
	public String qq = "";

	public String msn = "";

	public String mobile = "";

	public String homepage = "";

	public ContactInfo(String qq, String msn, String mobile, String homepage)
	{
		this.qq = qq;
		this.msn = msn;
		this.mobile = mobile;
		this.homepage = homepage;
	}

	/**
	 * 获得第一个不为空的联系字段
	 */
	public String getFirstNonEmpty()
	{
		// Checked in the order qq, msn, mobile, homepage. For example, empty qq and msn with
		// mobile set returns mobile; all empty returns "".
		if (!TextUtils.isEmpty(qq))
			return qq;
		else if (!TextUtils.isEmpty(msn))
			return msn;
		else if (!TextUtils.isEmpty(mobile))
			return mobile;
		else if (!TextUtils.isEmpty(homepage))
			return homepage;
		else
			return "";
	}

	public boolean isEmpty()
	{
		return (TextUtils.isEmpty(qq) && TextUtils.isEmpty(msn)
				&& TextUtils.isEmpty(mobile) && TextUtils.isEmpty(homepage));
	}

	public void readFromJson(JsonObject jo)
	{
		if (jo == null)
		{
			return;
		}

		String tmp;

		tmp = jo.getString("qq");
		// Only keys present with non-null values overwrite a field, so missing keys keep the
		// current value.
		if (tmp != null)
		{
			this.qq = tmp;
		}

		tmp = jo.getString("msn");
		if (tmp != null)
		{
			this.msn = tmp;
		}

		tmp = jo.getString("mobile");
		if (tmp != null)
		{
			this.mobile = tmp;
		}

		tmp = jo.getString("homepage");
		if (tmp != null)
		{
			this.homepage = tmp;
		}
	}

	public void parseJson(String str)
	{
		if (TextUtils.isEmpty(str))
		{
			return;
		}

		// Null or empty input is skipped above; otherwise the text is expected to parse to a JSON
		// object.
		readFromJson((JsonObject) JsonParser.parse(str));
	}

	@Override
	public String toString()
	{
		// Writes the same four keys that readFromJson reads, so parseJson(toString()) restores the
		// fields.
		JsonObject jo = new JsonObject();
        jo.put("qq", this.qq);
        jo.put("msn", this.msn);
        jo.put("mobile", this.mobile);
        jo.put("homepage", this.homepage);
        return jo.toJsonString();
	}

}
