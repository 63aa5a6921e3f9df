/*
 * Integer codes for newsfeed item types, gathered as constants in an interface so any implementer
 * or static import can use them unqualified. Most are named UGC_TYPE_n with value n, while 5, 29,
 * 30 and 31 carry descriptive names instead. The values run from 0 to 34 without gaps, plus 39 and
 * 100.
 */
package com.meltavex.mobile.android.newsfeed;

public interface UgcType {
	/**
	 * Declared first but holds the largest value; declaration order has no effect on the codes.
	 */
	public static final int UGC_TYPE_100=100;
    public static final int UGC_TYPE_0 = 0;
    public static final int UGC_TYPE_1 = 1;
    public static final int UGC_TYPE_2 = 2;
    public static final int UGC_TYPE_3 = 3;
    public static final int UGC_TYPE_4 = 4;
    public static final int EVENT = 5;
    public static final int UGC_TYPE_6 = 6;
    public static final int UGC_TYPE_7 = 7;
    public static final int UGC_TYPE_8 = 8;
    public static final int UGC_TYPE_9 = 9;
    public static final int UGC_TYPE_10 = 10;
    public static final int UGC_TYPE_11 = 11;
    public static final int UGC_TYPE_12 = 12;
    public static final int UGC_TYPE_13 = 13;
    public static final int UGC_TYPE_14 = 14;
    public static final int UGC_TYPE_15 = 15;
    public static final int UGC_TYPE_16 = 16;
    public static final int UGC_TYPE_17 = 17;
    public static final int UGC_TYPE_18 = 18;
    public static final int UGC_TYPE_19 = 19;
    public static final int UGC_TYPE_20 = 20;
	public static final int UGC_TYPE_21 = 21;
	public static final int UGC_TYPE_22 = 22;
	public static final int UGC_TYPE_23 = 23;
	public static final int UGC_TYPE_24 = 24;
	
	public static final int UGC_TYPE_25 = 25;
	public static final int UGC_TYPE_26 = 26;
	public static final int UGC_TYPE_27 = 27;
	public static final int UGC_TYPE_28= 28;
	/**
	 * The three group codes take 29 to 31, so there is no UGC_TYPE_29, UGC_TYPE_30 or UGC_TYPE_31.
	 */
	public static final int GROUP_STATUS = 29;
	public static final int GROUP_SINGLE_PHOTO = 30;  // 群广播带图
	public static final int GROUP_MULTI_PHOTO = 31;  // 群广播带图
    public static final int UGC_TYPE_32= 32;
    public static final int UGC_TYPE_33=33;
    public static final int UGC_TYPE_34=34;
    public static final int UGC_TYPE_39=39;
}
