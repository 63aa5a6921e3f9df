/*
 * Runtime exception carrying an optional error code and the raw server response. The one-argument
 * constructor leaves both unset.
 */
package com.meltavex.platform.sso.exception;

/**
 * 重写Exception类
 */
public class RenrenSSOError extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	
	private String errorCode;
	
	private String orgResponse;
	
	public RenrenSSOError(String msg) {
		super(msg);
	}

	public RenrenSSOError(String errorCode, String message, String content) {
		super(message);
		this.errorCode = errorCode;
		this.orgResponse = content;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getOrgResponse() {
		return orgResponse;
	}

	@Override
	public String toString() {
		// With the one-argument constructor this gives "errorCode:null", then the message, then
		// "orgResponse:null", one per line.
		return "errorCode:" + this.errorCode + "\nerrorMessage:"
				+ getMessage() + "\norgResponse:" + this.orgResponse;
	}
}
