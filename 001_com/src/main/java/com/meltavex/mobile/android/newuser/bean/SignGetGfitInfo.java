/*
 * Holds the gift name reported for a successful gift claim.
 */
package com.meltavex.mobile.android.newuser.bean;

public class SignGetGfitInfo {

    /** 礼物名称 */
	public String giftName;
}
