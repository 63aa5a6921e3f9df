package com.meltavex.platform.sso;

import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;

/**
 * 单点登录接口
 * 
 * 外部（应用调用）
 * 
 */
public interface ISingleSignOn {

	/**
	 * sso账号登录
	 * 
	 * @param userName
	 * @param password
	 * @param listener
	 */
	boolean login(String userName,String password,LoginListener listener);
	
	
	/**
	 * sso账号登出
	 */
	boolean logout();
	
	/**
	 * ticket刷新
	 * @param listener
	 */
	boolean refreshTicket(RefreshTicketListener listener);
	
	/**
	 * 获取最新TICKET
	 * @return 返回TICKET
	 */
	Ticket getTicket();
	
	/**
	 * 获取SSO子账号信息
	 * @return 返回User
	 */
	UserBasic getUserBasic();
	
	
	/**
	 * 判断是否已登录且当前ticket是否有效
	 */
	boolean isSessionValid();	
	
	
}
