package com.meltavex.mobile.android.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标题栏"回到顶部"调用的页面方法: 公开、无参数, 按名字反射调用。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BackTop {
	String method() default "returnTop";

	/** 旧版写法的方法名; 非空时代替 method */
	String legacyMethod() default "";
}
