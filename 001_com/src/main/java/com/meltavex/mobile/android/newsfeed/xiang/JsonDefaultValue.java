/*
 * Field annotation kept at runtime; JSONModel.toJsonObject leaves out an int or long field whose
 * value equals this default.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonDefaultValue {
	long value();
}
