package com.meltavex.mobile.android.lbs;

/**
 * One person of the nearby people grid: id, signature, distance (meters as text), minutes since
 * last seen (as text) and picture.
 */
public class NearbyPersonData {
	public long userId;
	public String sign;
	public String distance;
	public String time;
	public String imageUrl;
}
