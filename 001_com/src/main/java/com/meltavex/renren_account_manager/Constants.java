/*
 * Holds the shared string keys, intent actions and mode numbers used by the account authenticator
 * code. PACKAGE_NAME also serves as the account type that AuthActivity queries in AccountManager.
 * The token-related extras double as JSON field names in the token string that AuthActivity
 * returns. Several of them are also read as query parameters of the OAuth redirect URL.
 */
package com.meltavex.renren_account_manager;

public class Constants {
    public static final String PACKAGE_NAME = "com.meltavex.renren_account_manager"; 
	
	/**
	 * Action strings for the login and logout broadcasts, the AccountManager login and verify
	 * flows, and the sid and choose-user flows all start with the package name.
	 */
	public static final String LOGIN_BROADCAST_ACTION = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_BROADCAST";
	public static final String LOGOUT_BROADCAST_ACTION = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST";
	
	public static final String LOGIN_FOR_AM_ACTION = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_FOR_AM_ACTION";
	
	public static final String VERIFY_FOR_AM_ACTION = "com.meltavex.renren_account_manager.RENREN_MOBILE_VERIFY_FOR_AM_ACTION";
	
	public static final String ACCOUNT_CAN_BE_REMOVED_KEY = "account_can_be_removed";
	
	public static final String ACCOUNT_CAN_BE_COOKIE_KEY = "account_can_be_cookie";
	
	/**
	 * AuthActivity puts this prefix before the account name to build the error message of a failed
	 * verification, for example "[ACCOUNT_VERIFY_HEAD]user1".
	 */
	public static final String ACCOUNT_VERIFY_HEAD = "[ACCOUNT_VERIFY_HEAD]";
	
	/**
	 * AuthActivity stores the finished token JSON under FIX_4_0_BUG_TOKEN_KEY as well as under
	 * AccountManager.KEY_AUTHTOKEN.
	 */
	public static final String FIX_4_0_BUG_KEY = "key_for_fix_4_0_bug";
	public static final String FIX_4_0_BUG_ACCOUNT_KEY = "key_for_fix_4_0_bug_account";
	public static final String FIX_4_0_BUG_TOKEN_KEY = "key_for_fix_4_0_bug_token";

	public static final String GET_PASSED_ACCOUNT_KEY = "key_for_renren_service_get_passed_account";
	public static final String GET_PASSED_PASSWORD_KEY = "key_for_renren_service_get_passed_password";
	
	/**
	 * AuthActivity starts this action to obtain a session id. A reply counts only when
	 * GET_SID_EXTRA is true, and SID_EXTRA then carries the sid, whether it comes as an activity
	 * result or as a GET_SID_BROADCAST_ACTION broadcast.
	 */
	public static final String GET_SID_ACTION = "com.meltavex.renren_account_manager.getsid";
	public static final String CLIENT_ID_EXTRA = "client_id";
	public static final String SCOPE_EXTRA = "scope";
    public static final String MAC_KEY_EXTRA = "mac_key";
    public static final String MAC_ALGORITHM_EXTRA = "mac_algorithm";
	public static final String ACCESS_TOKEN_EXTRA = "access_token";
	public static final String EXPIRES_EXTRA = "expires";
	public static final String PACKAGE_NAME_EXTRA = "package_name";
	public static final String API_KEY_EXTRA = "api_key";
	public static final String SECRET_KEY_EXTRA = "secret_key";
	public static final String CLIENT_INFO_EXTRA = "client_info";
    public static final String TOKEN_TYPE_EXTRA = "token_type";

	public static final String GET_SID_EXTRA = "isGetSid";
	public static final String GET_SID_BROADCAST_ACTION = "com.meltavex.renren_account_manager.getsid_broadcast";
		
	/**
	 * When IS_CHOOSE_USER_EXTRA is true in AuthActivity's intent, that activity skips launching
	 * this choose-user action.
	 */
	public static final String CHOOSE_USER_ACTION = "com.meltavex.renren_account_manager.choose_user";
	public static final String IS_CHOOSE_USER_EXTRA = "isChooseUser";
	public static final String CHOOSE_USER_BROADCAST_ACTION = "com.meltavex.renren_account_manager.choose_user_broadcast";

	public static final String SID_EXTRA = "sid";
	public static final String GET_SESSION_KEY_EXTRA = "getSessionKey";
	
	public static final String TOKEN_FOR_SERVICE_KEY = "token_for_renren_service";
	
	public static final String FROM_AM_BOOLEAN_KEY = "key_from_am_boolean";
	
	public static final String AM_MODE_INT_KEY = "key_am_mode_int";
	
	public static final String ACCOUNT_NAME_KEY = "key_am_account_name_string";
	
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
}
