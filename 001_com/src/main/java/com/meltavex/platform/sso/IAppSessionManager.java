package com.meltavex.platform.sso;

import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;

/**
 * 当前应用Session管理接口
 * 外部（应用调用）
 */
public interface IAppSessionManager {

	final String PREF_NAME = "renren_sso_config";

	final String PREF_KEY_TICKET = "renren_sso_config_tiket";

	@Deprecated
	final String PREF_KEY_CREATE_TIME = "renren_sso_config_create_time";

	/**
	 * TOKEN/ Ticket 有效时间
	 */
	long TICKET_VALID_MILLIS = 30 * 1000 * 60 * 60 * 24l;

	/**
	 * 保存当前登录用户基本信息
	 * 
	 * @param currentName
	 *            当前登录用户基本信息bean对象
	 */
	void saveUserBasic(UserBasic currentName);

	UserBasic getUserBasic();

	/**
	 * 保存ticket到内存和本地
	 * 
	 * @param ticket
	 */
	void saveTicket(Ticket ticket);
	 
	Ticket getTicket();  

	void clearSession();	
	
	@Deprecated
	/**
	 * 获取ticket值
	 */
	String getTicketValue();
	
	
	/**
	 * 获取当前Ticket的创建时间
	 */
	public long getTicketCreateTime();
	
	/**
	 * 当前Ticket是否有效
	 */
	public boolean isValid();
	
	@Deprecated
	/**
	 * 设置ticket值及创建时间
	 * 
	 * @param ticket
	 * @param createTime
	 */	 
	void setTicketValueCompat(String ticket, long createTime);

	 
	/**
	 * 设置ticket
	 * @param ticket
	 */
	void setTicket(Ticket ticket);
	@Deprecated
	void setTicketValue(String ticket, long createTime);
	
}
