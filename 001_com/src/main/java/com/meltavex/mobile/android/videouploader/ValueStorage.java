/*
 * A process-wide wrapper around one private SharedPreferences file. The upload thread calls remove
 * with a task id after a successful video or log upload. getInstance builds the preferences from
 * the first Context it receives and keeps them. A single shared Editor commits each change
 * synchronously.
 */
package com.meltavex.mobile.android.videouploader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ValueStorage {

	private static ValueStorage instance;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	 @SuppressLint("CommitPrefEdits")
	private ValueStorage(Context context){
	 	this.preferences = context.getSharedPreferences("com.meltavex.android.uploadcomponent", Context.MODE_PRIVATE);
	 	this.editor = preferences.edit();
	 }
	 
	private void putValue(String key,String value){
		editor.putString(key, value);
		editor.commit();
	}
	
	private void clear(){
		editor.clear();
		editor.commit();
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ValueStorage getInstance(Context context){
		if(instance == null){
			instance = new ValueStorage(context);
		}  
		return instance;
	}
	//获取对应的value值
	private String getValue(String key){
		return preferences.getString(key, "");
	}

	public final void remove(String key) {
		editor.remove(key);
		editor.commit();
	}
   
	
}
