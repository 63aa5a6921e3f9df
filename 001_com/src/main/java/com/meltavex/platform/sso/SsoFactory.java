/*
 * Hands out one process-wide ISingleSignOn, cached in a static field. Whichever factory method
 * runs first fixes the instance, and later calls return it whatever type they ask for. getInstance
 * always chooses the online implementation.
 */
package com.meltavex.platform.sso;

import android.content.Context;

import com.meltavex.platform.sso.impl.OnLineSingleSignOnImpl;
import com.meltavex.platform.sso.impl.SingleSignOnImpl;

/**
 * SsoFactory对single Sign类的构建与管理,默认为在线SSO
 */
 
public class SsoFactory {

	private static ISingleSignOn instance;
	
	public static final String ONLINE_IMPL_NAME = "OnLineSingleSignOnImpl";
	public static final String SINGLE_IMPL_NAME = "SingleSignOnImpl";
	/**
	 * 获取默认的SingleSignOn 实例
	 * 
	 * @param context
	 */
	public static ISingleSignOn getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		instance = OnLineSingleSignOnImpl.getInstance(context);
		return instance;
	}

	public static ISingleSignOn getInstanceByType(String type,Context context) {
		if (instance != null) {
			return instance;
		}
		// If the type matches neither name, instance stays null: null is returned and the next
		// call tries again.
		if(type.equals(ONLINE_IMPL_NAME)){
			instance = OnLineSingleSignOnImpl.getInstance(context);
		}
		if(type.equals(SINGLE_IMPL_NAME)){
			instance = SingleSignOnImpl.getInstance(context);
		}
		return instance;
	}
	


}
