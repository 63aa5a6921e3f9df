package com.meltavex.mobile.android.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标题栏下拉菜单: 各项的文字资源与点击时反射调用的页面方法, 按下标一一对应。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FlipperHeadMenu {
	int[] menuTitles() default {};

	String[] menuMethods() default {};

	/** 同menuTitles(旧名)，menuTitles为空时使用 */
	int[] titleIds() default {};

	/** 同menuMethods(旧名)，menuMethods为空时使用 */
	String[] methodNames() default {};
}
