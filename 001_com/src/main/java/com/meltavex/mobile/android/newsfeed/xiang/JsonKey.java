/*
 * Field annotation kept at runtime that names the JSON key; JSONModel.toJsonObject writes only
 * fields that carry it.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
	String value();
}
