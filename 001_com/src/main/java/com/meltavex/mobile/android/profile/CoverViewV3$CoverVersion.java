/*
 * Integer codes for coverVersion that choose how the cover image is fitted.
 */
package com.meltavex.mobile.android.profile;

/**
 * 封面类型定义
 * 
 */
public interface CoverViewV3$CoverVersion {
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;
}
