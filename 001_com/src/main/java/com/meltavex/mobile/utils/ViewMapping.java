package com.meltavex.mobile.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类上：要填充的布局 id；字段上：要注入的 View id。由 ViewMapUtil 读取。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ViewMapping {

    int value() default 0;

    /** Same as value; read when value is not given. */
    int id() default 0;
}
