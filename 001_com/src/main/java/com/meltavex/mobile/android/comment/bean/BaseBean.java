package com.meltavex.mobile.android.comment.bean;

import android.os.Parcelable;

/**
 * 基本bean类
 */
public abstract class BaseBean implements Parcelable {
}
