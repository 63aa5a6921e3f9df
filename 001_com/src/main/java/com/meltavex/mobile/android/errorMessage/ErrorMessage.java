package com.meltavex.mobile.android.errorMessage;

/**
 * 服务端下发的一条错误提示: 错误码与文字。
 */
public class ErrorMessage {

	private long errorCode;

	private String errorMsg;

	public long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
