/*
 * Holds endpoint hosts and URLs as public static fields, each built at class initialization from a
 * base domain. getBaseDomain reads the "base_url" preference of the running application, which it
 * finds by reflection on ActivityThread. It falls back to a fixed domain when no application is
 * reachable. A later change to the preference reaches these fields only if they are reassigned or
 * the class is initialized again in a new process.
 */
package com.meltavex.renren_account_manager.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 保存各个接口url
 *
 */
public class ConstantUrls {

	/**
	 * Each initializer calls getBaseDomain on its own. For example, a base of "example.org" gives
	 * loginHost "login.example.org".
	 */
	public static String loginHost = String.format("login.%s", getBaseDomain());
	public static String graphHost = String.format("graph.%s", getBaseDomain());
	public static String redirectUrl = String.format("http://redirect_oauth_url.%s", getBaseDomain());
	public static String loginSuccessUrl = String.format("http://graph.%s/oauth/login_success.html", getBaseDomain());
	public static String cancelUrl = String.format("http://cancel_oauth_url.%s", getBaseDomain());
	public static String authorizeUrl = String.format("https://graph.%s/oauth/v2/authorize", getBaseDomain());

	private static String getBaseDomain() {
		Application renrenApplication = getCurrentApplication();
		String baseUrl;
		// The fixed default is used both when the preference is absent and when no application
		// context is available.
		if (renrenApplication != null && renrenApplication.getApplicationContext() != null) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(renrenApplication.getApplicationContext());
			baseUrl = sp.getString("base_url", "renren.g.com.cn");
		} else {
			baseUrl = "renren.g.com.cn";
		}
		return baseUrl;
	}

	/**
	 * Any reflection failure is printed and yields null, which sends getBaseDomain to its default
	 * domain.
	 */
	private static Application getCurrentApplication() {
		Application application = null;

		try {
			Class<?> atClass = Class.forName("android.app.ActivityThread");
			Method method = atClass.getMethod("currentActivityThread");
			Object at = method.invoke(null, (Object[]) null);

			Method getApplicationMethod = atClass.getMethod("getApplication");
			application = (Application) getApplicationMethod.invoke(at, (Object[]) null);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return application;
	}
}
