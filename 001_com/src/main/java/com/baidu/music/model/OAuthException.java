/*
 * Carries an OAuth failure as a message plus a numeric code. The code is either given directly or
 * derived from an error name string.
 */
package com.baidu.music.model;

public class OAuthException extends Exception {
    /**
     * Implementation for {@code Serializable}.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Codes 0 to 9 are consecutive, followed by 16, 17 and 255; the numeric constructor accepts
     * any int, not only these.
     */
    public final static int SUCCESS = 0;
    public final static int ERROR_INVALID_RESQ = 1;
    public final static int ERROR_INVALID_CLIENT = 2;
    public final static int ERROR_INVALID_GRANT = 3;
    public final static int ERROR_UNAUTH_CLIENT = 4;
    public final static int ERROR_UNSUPPORTED_GRANT = 5;
    public final static int ERROR_INVALID_SCOPE = 6;
    public final static int ERROR_EXPIRED_TOKEN = 7;
    public final static int ERROR_REDIRECT_URI_MISMATCH = 8;
    public final static int ERROR_UNSUPPORTED_RESPONSE = 9;
    public final static int ERROR_ACCESS_DENIED = 16;
    public final static int ERROR_CERTIFICATE_ERROR = 17;
    public final static int ERROR_UNKNOWN = 255;

    private int mErrorCode;

    /**
     * Stays null when the numeric constructor is used.
     */
    private String mErrorName;

    public OAuthException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    /**
     * The code is derived from the name, so getErrorName and getErrorCode agree for objects built
     * this way.
     */
    public OAuthException(String errorName, String message) {
        super(message);

        mErrorName = errorName;
        mErrorCode = getErrorCode(mErrorName);
    }

    /**
     * Compares the name exactly and case-sensitively against fixed strings. Example:
     * "invalid_grant" gives 3, and any unlisted name gives ERROR_UNKNOWN (255). A null name throws
     * NullPointerException at the first equals.
     */
    private static int getErrorCode(String errorName) {
        if (errorName.equals("invalid_request")) {
            return ERROR_INVALID_RESQ;
        } else if (errorName.equals("invalid_client")) {
            return ERROR_INVALID_CLIENT;
        } else if (errorName.equals("invalid_grant")) {
            return ERROR_INVALID_GRANT;
        } else if (errorName.equals("unauthorized_client")) {
            return ERROR_UNAUTH_CLIENT;
        } else if (errorName.equals("unsupported_grant_type")) {
            return ERROR_UNSUPPORTED_GRANT;
        } else if (errorName.equals("invalid_scope")) {
            return ERROR_INVALID_SCOPE;
        } else if (errorName.equals("expired_token")) {
            return ERROR_EXPIRED_TOKEN;
        } else if (errorName.equals("redirect_uri_mismatch")) {
            return ERROR_REDIRECT_URI_MISMATCH;
        } else if (errorName.equals("unsupported_response_type")) {
            return ERROR_UNSUPPORTED_RESPONSE;
        } else if (errorName.equals("access_denied")) {
            return ERROR_ACCESS_DENIED;
        } else if (errorName.equals("certificate_erorr")) {
            return ERROR_CERTIFICATE_ERROR;
        } else {
            return ERROR_UNKNOWN;
        }
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorName() {
        return mErrorName;
    }
}
