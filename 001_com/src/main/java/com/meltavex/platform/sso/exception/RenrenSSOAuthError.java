/*
 * Runtime exception carrying an authorisation error code, description and URI; the description
 * also serves as the exception message. toJson turns it into a JSON object with all three fields.
 */
package com.meltavex.platform.sso.exception;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权类错误
 * <p/>
 *
 */
public class RenrenSSOAuthError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String error;

	private String errorDescription;

	private String errorUri;

	public RenrenSSOAuthError(String error, String errorDescription,
			String errorUri) {
		super(errorDescription);

		this.error = error;
		this.errorDescription = errorDescription;
		this.errorUri = errorUri;

	}

	/**
	 * The parameters run error, URI, description, which is not the constructor's order. Nulls
	 * become "", so the JSON always has all three keys: "error", "error_uri" and
	 * "error_description".
	 */
	public static JSONObject buildErrorJson(String error, String errorUri,
			String errorDesc) {
		if (error == null)
			error = "";
		if (errorUri == null)
			errorUri = "";
		if (errorDesc == null)
			errorDesc = "";
		JSONObject json = new JSONObject();
		try {
			json.put("error", error);
			json.put("error_uri", errorUri);
			json.put("error_description", errorDesc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getError() {
		return error;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getErrorUri() {
		return errorUri;
	}

	public JSONObject toJson() {
		return buildErrorJson(error, errorUri, errorDescription);
	}
}
