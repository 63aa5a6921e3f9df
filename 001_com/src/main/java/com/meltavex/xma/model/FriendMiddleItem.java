/*
 * Holds one friend's data as a Serializable bean: a long id, name, pinyin, phone number, group,
 * gender, head and VIP URLs, network, URL and two boolean flags. Setters store values as given
 * with no checks, so unset strings are null, id is 0 and flags are false.
 */
package com.meltavex.xma.model;

import java.io.Serializable;

public class FriendMiddleItem implements Serializable {
	/**
	 * Unlike the int ids in CommunityMiddleItem, this id is a long.
	 */
	private long id;
	private String name;
	private String pinyin;
	private String phoneNumber;
	private String group;
	private String gender;
	private String mainHeadUrl;
	private boolean star;
	private boolean zhubo;
	private String vipUrl;
	private String network;
	private String url;
	
	public String getGender() {
		return gender;
	}
	public String getGroup() {
		return group;
	}
	public long getId() {
		return id;
	}
	public String getMainHeadUrl() {
		return mainHeadUrl;
	}
	public String getName() {
		return name;
	}
	public String getNetwork() {
		return network;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getPinyin() {
		return pinyin;
	}
	/**
	 * The star flag is read with a get-prefixed accessor, while zhubo below uses an is-prefixed
	 * one.
	 */
	public boolean getStar() {
		return star;
	}
	public String getUrl() {
		return url;
	}
	public String getVipUrl() {
		return vipUrl;
	}
	/**
	 * Defaults to false until setZhubo is called.
	 */
	public boolean isZhubo() {
		return zhubo;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMainHeadUrl(String mainHeadUrl) {
		this.mainHeadUrl = mainHeadUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setStar(boolean star) {
		this.star = star;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVipUrl(String vipUrl) {
		this.vipUrl = vipUrl;
	}
	public void setZhubo(boolean zhubo) {
		this.zhubo = zhubo;
	}
	
}
