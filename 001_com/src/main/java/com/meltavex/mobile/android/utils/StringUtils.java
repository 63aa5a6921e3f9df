/*
 * Static, independent helpers that format durations, counts and numeric strings for display.
 */
package com.meltavex.mobile.android.utils;

import android.text.TextPaint;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

	private static final String[] sUnits = {
		"", " k", " m", " b"
	};
	
	/**
	 * 给出时间戳，将其转化成时间，比如：09:05:02
	 * 
	 * @param milliSeconds
	 * @return
	 */
	public static String formatDuration(long milliSeconds) {
		// Hours are not wrapped at 24. For example, 3723500 ms is 3723 s, which gives 1 hour, 2
		// minutes and 3 seconds, or "01:02:03".
		long seconds = milliSeconds / 1000;
		long hourMul = 60 * 60;
		long hour = seconds / hourMul;
		long minuteMul = 60;
		long minute = seconds % hourMul / minuteMul;
		long secondMul = 60;
		long second = seconds % hourMul % minuteMul % secondMul;

		String result = String.format("%02d", hour) + ":"
				+ String.format("%02d", minute) + ":"
				+ String.format("%02d", second);
		return result;
	}

	public static String formatStarCount(long number) {

		Methods.logInfo("formatStarNum"," " + number);
		if (number >= 100000000) {
			// Keeps three decimals of 亿 by truncating, not rounding. For example, 123456789
			// becomes 1234, giving "1.234 亿", and 150000000 becomes 1500, giving "1.5 亿".
			int result = (int) (number / 100000000.0 * 1000);
			if (result % 1000 == 0) {
				Methods.logInfo("formatStarNum"," " + result/1000 + " 亿");
				return result / 1000 + " 亿";
			} else {
				double oom = result / 1000.0;
				Methods.logInfo("formatStarNum"," " + oom + " 亿");
				return oom + " 亿";
			}
		} else if (number >= 100000) {
			// Keeps one truncated decimal of 万, and drops it when it is zero. For example, 123456
			// becomes 123, giving "12.3 万", and 200000 gives "20 万". Counts below 100000 come back
			// as the bare number with a trailing space.
			int result = (int) (number / 10000.0 * 10);
			if (result % 10 == 0) {
				Methods.logInfo("formatStarNum"," " + result/10 + " 万");
				return result / 10 + " 万";
			} else {
				double thousand = result / 10.0;
				Methods.logInfo("formatStarNum"," " + thousand + " 万");
				return thousand + " 万";
			}
		} else {
			return number + " ";
		}
	}

	private static float measureTextWidth(String string, float textSize) {
		TextPaint paint = new TextPaint();
		paint.setTextSize(textSize);
		return paint.measureText(string);
	}

	
	/**
	 * 去掉字符窜中的换行 、水平制表符、回车等 /\s*|\t|\r|\n/
	 * @param str
	 * @return
	 */
	private static String removeWhitespace(String str){
		if(str!=null){
			// \s* also matches the empty string, so replaceAll removes every whitespace run. A
			// null input gives "".
			Pattern p=Pattern.compile("\\s*|\t|\r|\n");
			Matcher m=p.matcher(str);
			String strNoWhiteSpaces=m.replaceAll("");
			return strNoWhiteSpaces;
		}else{
			return "";
		}
		
	}
	
	/**
	 * 获取数字值的整数部分
	 * @param str
	 * @return
	 */
	public static String integerPart(String str){
		// Null or empty input gives "0". Otherwise the text is cut at the first '.', so "12.5"
		// gives "12" and ".5" gives "".
		int index=0;
		if(TextUtils.isEmpty(str)){
			return "0";
		}else if(!str.contains(".")){
			return str;
		}else{
			index=str.indexOf('.');
			return str.substring(0,index);
		}
	}

	public static String formatSeconds(int seconds){

		String secondsString = "";
		// For example, 45 gives 45" and 125 gives 2'05". Zero, negatives, and any value of 3600 or
		// more give 0".
		if(seconds>0&&seconds<60){
			secondsString = seconds + "\"";
		}else if(seconds>=60&&seconds<3600){
			String remainingSecondsString = "";
			int minutes = seconds/60;
			int remainingSeconds = seconds - minutes*60;
			try{
				remainingSecondsString = String.format("%02d", remainingSeconds);
				secondsString = minutes+"'"+remainingSecondsString+"\"";
			}catch (Exception e){
				e.printStackTrace();
				secondsString="";
			}
		}else{
			secondsString="0\"";
		}
		return secondsString;
	}


	/** 
	* 功能：保留一位小数，如果是整数返回整数，不四舍五入 
	*/ 
	private static String formatOneDecimal(double value) { 
		// Truncates after scaling by 10. For example, 2.37 becomes 23.7, giving "2.3", and 3.0
		// gives "3". 3.05 becomes 30.5, which fails the whole-number test, so it gives "3.0".
		double dd = value * 10; 
		if (dd % 10 == 0) { 
			return (long) dd / 10 + ""; 
		} else { 
			return (long) dd / 10.0 + ""; 
		} 
	}

	/** 
	* 功能：格式化，截取整数部分 
	* 
	*/ 
	private static String formatFloorInt(double value) { 
		// Floors before formatting, so 2.9 gives "2" and -1.5 gives "-2".
		DecimalFormat df = new DecimalFormat("0"); 
		return df.format(Math.floor(value)); 
	}
}
