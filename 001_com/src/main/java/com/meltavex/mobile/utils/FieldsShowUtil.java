/*
 * Builds a debug text of the fields declared directly on clazz, leaving out inherited ones. Each
 * field appears as "name = value" on its own line inside braces, with values read from
 * currentobject by reflection.
 */
package com.meltavex.mobile.utils;

import java.lang.reflect.Field;

public class FieldsShowUtil {

	
	public static String fieldsToString(Object currentobject,Class clazz){
		StringBuilder sbuilder = new StringBuilder();
		
		sbuilder.append("{\n");
		
		for (Field field : clazz.getDeclaredFields()) {
			field.setAccessible(true);

			try {
				sbuilder.append(field.getName()+" = "+field.get(currentobject)+"\n");
			} catch (Exception e) {
				// Any read failure, such as an object that is not an instance of clazz, lists the
				// field as not found.
				sbuilder.append(field.getName()+" not found"+"\n");
			} 
		}
		sbuilder.append("}");
		
		return sbuilder.toString();
		
	}

	public static String getFieldsString(Object currentobject, Class clazz) {
		return fieldsToString(currentobject, clazz);
	}

}
