package com.meltavex.mobile.android.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标出经反射调用、混淆时须保留名字的类和成员。
 */
@Retention(RetentionPolicy.CLASS)
public @interface ProguardKeep {
}
