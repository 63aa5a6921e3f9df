package com.meltavex.library.apng;

/**
 * 文件不是 png/apng, 或含有不支持的格式。
 */
public class FormatNotSupportException extends Exception {

	public FormatNotSupportException(String message) {
		super(message);
	}
}
