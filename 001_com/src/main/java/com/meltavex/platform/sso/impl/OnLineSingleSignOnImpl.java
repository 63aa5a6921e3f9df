/*
 * ISingleSignOn that logs in and refreshes over HTTP through RequestUtil.postAsync and keeps the
 * session in PrefTicketManager. login sends the user name, an MD5 of the password and the device's
 * Android id. On a response it parses a Ticket and a UserBasic, stores both and hands them to the
 * listener. refreshTicket runs only while the stored session is valid; it sends the ticket, uid
 * and Android id, and reports the user parsed from the reply. Both methods pass the request bundle
 * to the listener before sending, and return once the request has been started.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.exception.RenrenSSOError;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;
import com.meltavex.platform.sso.listener.RequestListener;
import com.meltavex.platform.sso.util.RequestUtil;

public class OnLineSingleSignOnImpl implements ISingleSignOn {  
	
	private static OnLineSingleSignOnImpl instance;
	private static IAppSessionManager sessionManager;

	private String androidId;
	
	/**
	 * sessionManager is static but assigned only here, so it is usable only after the first
	 * getInstance call.
	 */
	private OnLineSingleSignOnImpl(Context context) {
		sessionManager = PrefTicketManager.getInstance(context);
		// "android_id" is the key behind Settings.Secure.ANDROID_ID.
		String android_Id = Settings.Secure.getString(context.getContentResolver(),"android_id");
		setAndroidId(android_Id);
	}
	
	public static OnLineSingleSignOnImpl getInstance(Context context) {
		if(instance == null)
			instance = new OnLineSingleSignOnImpl(context);
		return instance;
	}
	
	private Ticket parseTicket(String response) {
		// A Ticket is built whenever parsing returns a Bundle, even if it has no "ticket" key. Its
		// creation time is the local clock at parse time.
		final Bundle values = RequestUtil.parseUrl(response);
		Ticket ticket = null;
		if (values != null) {
			ticket = new Ticket();
			ticket.setTicket(values.getString("ticket"));
			ticket.setCreateTime(System.currentTimeMillis());	
		}
		return ticket;
	}
	
	/**
	 * If parseUrl returns null, getString throws, the exception is swallowed and null is returned.
	 */
	private UserBasic parseUserBasic(String response) {
		final Bundle values = RequestUtil.parseUrl(response);
		UserBasic userBasic = null;
		try {
			String uid = values.getString("uid");
			String name = values.getString("uname");

			userBasic = new UserBasic();
			userBasic.setUid(uid);
			userBasic.setName(name);
		} catch (Exception e) {
			
		}
		return userBasic;
	}

	@Override
	public Ticket getTicket() {
		return sessionManager.getTicket();
	}

	/**
	 * 获取SSO子账号信息
	 * @return 返回User
	 */
	@Override
	public UserBasic getUserBasic() {
		return sessionManager.getUserBasic();
	}

	@Override
	public boolean logout() {
		sessionManager.clearSession();
		return true;
	}
	
	@Override
	public boolean login(String userName, String password, final LoginListener loginListener) {
		try {
			
			Bundle bundle = new Bundle();
			
			bundle.putString("user",userName);
			bundle.putString("password",RequestUtil.md5(password));
			bundle.putString("android_id",androidId);
			// The listener receives the request bundle, with the hashed password, before the
			// request is sent.
			if(bundle!=null && loginListener!=null){
				loginListener.onLoginComplete(bundle);
			}
			RequestUtil requestUtil = new RequestUtil();
			// The callbacks fire later, so the true returned below only means the request was
			// started. An exception while building or sending returns false and calls no listener.
			requestUtil.postAsync(bundle,new RequestListener() {
						@Override
						public void onSSOError(RenrenSSOError e) {
							if(loginListener!=null){
							loginListener.onSSOError(e); 
							}
						}

						@Override
						public void onException(Throwable e) {
							if(loginListener!=null){
							loginListener.onException(e);
							}
						}

						@Override
						public void onComplete(String content) {
							Ticket ticket = parseTicket(content); 
							UserBasic userBasic = parseUserBasic(content);
							// Saving the ticket first matters: PrefTicketManager writes the user
							// only while it holds a ticket. The result bundle is keyed by class
							// names such as "com.meltavex.platform.sso.bean.Ticket".
							if(ticket!=null){
								sessionManager.saveTicket(ticket);
								sessionManager.saveUserBasic(userBasic);
								Bundle retValue = new Bundle();
								retValue.putSerializable(userBasic.getClass().getName(), userBasic);
								retValue.putSerializable(ticket.getClass().getName(), ticket);
								if(loginListener!=null){
									loginListener.onSuccess(retValue);
								}	
							}else{
								if(loginListener!=null){
									loginListener.onSSOError(new RenrenSSOError("error","解析不到用户！请重新登录",null));
								}	
							}
						}
					}, "http://login.api.sso.example/ssoLogin/login"); 
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean refreshTicket(final RefreshTicketListener refreshListener) {
		// With no valid session the method returns false at once and calls no listener.
		if(!isSessionValid()){
			return false;
		}else{
			try {
				Bundle bundle = new Bundle();
				bundle.putString(
							"ticket",getTicket().getTicket());
				bundle.putString(
						"uid",getUserBasic().getUid());
				bundle.putString(
						"android_id",androidId);
				if(bundle!=null && refreshListener!=null){
					refreshListener.onRefreshComplete(bundle);
				}
				RequestUtil requestUtil = new RequestUtil();
				requestUtil.postAsync(bundle,new RequestListener() {
							
							@Override
							public void onSSOError(RenrenSSOError e) {
								if(refreshListener!=null){
									refreshListener.onSSOError(e); 
									}
							}
				
							@Override
							public void onException(Throwable e) {
								if(refreshListener!=null){
									refreshListener.onException(e); 
									}
							}

							@Override
							public void onComplete(String content) {
								// Only the user is parsed from the reply; the stored ticket and
								// user are left as they were.
								UserBasic userBasic = parseUserBasic(content);
								if(userBasic!=null){
									Bundle retValue = new Bundle();
									retValue.putSerializable(userBasic.getClass().getName(), userBasic);
									if(refreshListener!=null){
										refreshListener.onSuccess(retValue);
									}
								}else{
									if(refreshListener!=null){
										refreshListener.onSSOError(new RenrenSSOError("error","解析不到用户！请重新登录",null));
									}	
								}
							}
						}, "http://login.api.sso.example/ssoLogin/refresh");
				return true; 
			} catch (Exception e) {
				// Any exception while building the request, for example when no user is stored, is
				// reported to the listener as a RenrenSSOError before returning false.
				if(refreshListener!=null){
					refreshListener.onSSOError(new RenrenSSOError("网络连接出错！")); 
				}
				return false;
			}
		}
	}

	@Override
	public boolean isSessionValid() {
		// True only when PrefTicketManager holds a ticket created less than 30 days ago.
		return sessionManager.isValid();
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
}
