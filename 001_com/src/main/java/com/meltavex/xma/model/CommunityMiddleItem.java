/*
 * Holds one community's display data, namely logo, name, ids, member count and role, as a
 * Serializable bean. Nothing is validated: int fields stay 0 and strings stay null until their
 * setters run.
 */
package com.meltavex.xma.model;

import java.io.Serializable;

public class CommunityMiddleItem implements Serializable {
	private String logoHead;
	private String name;
	private int communityId;
	private int pageId;
	private int memberNum;
	private int role;
	
	public int getCommunityId() {
		return communityId;
	}
	
	public String getLogoHead() {
		return logoHead;
	}
	
	public int getMemberNum() {
		return memberNum;
	}
	
	public String getName() {
		return name;
	}
	
	public int getPageId() {
		return pageId;
	}
	
	public int getRole() {
		return role;
	}
	/**
	 * The parameter is named companyId, but its value is stored in communityId.
	 */
	public void setCommunityId(int companyId) {
		this.communityId = companyId;
	}
	public void setLogoHead(String logoHead) {
		this.logoHead = logoHead;
	}
	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
	public void setRole(int role) {
		this.role = role;
	}
	
}
