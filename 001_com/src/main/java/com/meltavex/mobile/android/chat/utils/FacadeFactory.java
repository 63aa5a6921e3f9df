/*
 * An eager singleton that holds one shared ChatItemFacade per FACADE_TYPE, created when the class
 * loads. getFacade looks the facade up and returns null for a type with nothing registered.
 */
package com.meltavex.mobile.android.chat.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 门面工厂
 */
public final class FacadeFactory {

	private static FacadeFactory instance = new FacadeFactory();
	
	private Map facades = new HashMap();
	
	private FacadeFactory(){
		registerFacades();
	}
	
	public static FacadeFactory getInstance(){
		return instance;
	}
	
	private void registerFacades(){
		facades.put(FacadeFactory$FACADE_TYPE.CHAT_TEXT_FACADE, new ChatItemFacade_Text());
		facades.put(FacadeFactory$FACADE_TYPE.CHAT_VOICE_FACADE, new ChatItemFacade_Voice());
	}
	
	public final ChatItemFacade getFacade(FacadeFactory$FACADE_TYPE type){
		return (ChatItemFacade)facades.get(type);
	}
}
