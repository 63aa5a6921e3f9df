/*
 * Serializable holder for a ticket string and its creation time, which the SSO code sets from
 * System.currentTimeMillis. createTime is a boxed Long, so it is null until set.
 */
package com.meltavex.platform.sso.bean;

import java.io.Serializable;

/**
 * ticket 对象 
 */
public class Ticket implements Serializable  {

	private static final long serialVersionUID = -9082074119637179410L;
	
	private String ticket;
	
	private Long createTime;

	public Long getCreateTime() {
		return createTime;
	}

	public String getTicket() {
		return ticket;
	}

	/** ticket 的值, 同 getTicket */
	public String getValue() {
		return ticket;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

}
