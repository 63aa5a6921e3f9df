/*
 * Serializable bean for an account's uid and name. The login response fills it from its "uid" and
 * "uname" fields, and the session manager stores it under this class's name.
 */
package com.meltavex.platform.sso.bean;

import java.io.Serializable;

/**
 * 子账号基本信息
 * 
 */
public class UserBasic implements Serializable {

	private static final long serialVersionUID = -6481990792473681406L;

	private String uid;  
	//账号名
	private String name;
	  
	public String getUid() {
		return uid;
	}
 
	public String getName() {
		return name;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		// For example, uid "7" and name "a" give "UserBasic --> uid:7||name:a"; a null field
		// prints as "null".
		StringBuffer sb = new StringBuffer();
		sb.append("UserBasic --> ");
		sb.append("uid:").append(uid).append("||");
		sb.append("name:").append(name);
		return sb.toString();
	}
	

}
