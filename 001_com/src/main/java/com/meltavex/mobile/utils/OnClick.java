package com.meltavex.mobile.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法上：点击这些 id 的 View 时调用该方法（无参数，或一个 View 参数）。由 ClickMapping 读取；
 * value、viewId、forviewid 和 ids 给出的 id 合在一起。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {

    int[] value() default {};

    int[] viewId() default {};

    int[] forviewid() default {};

    int[] ids() default {};
}
