package com.meltavex.mobile.android.utils;

import android.text.TextUtils;

/**
 * 升级说明: 服务端的说明里以 "\n" 字样、"<br>" 或 "|" 分行, 换成真正的换行。
 */
public class ParseUpdateInfo {

	public static String parse(String info) {
		if (TextUtils.isEmpty(info)) {
			return "";
		}
		String text = info.replace("\\r\\n", "\n").replace("\\n", "\n").replaceAll("(?i)<br\\s*/?>", "\n")
				.replace("|", "\n");
		StringBuilder sb = new StringBuilder();
		for (String line : text.split("\n")) {
			String t = line.trim();
			if (t.length() > 0) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(t);
			}
		}
		return sb.toString();
	}

}
