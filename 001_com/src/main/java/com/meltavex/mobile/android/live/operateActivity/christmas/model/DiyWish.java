/*
 * A type-3 wish that also carries its handled status.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.model;

public class DiyWish extends ChristmasWishModel {
    //1已拒绝，2已接受
    public int status;
}
