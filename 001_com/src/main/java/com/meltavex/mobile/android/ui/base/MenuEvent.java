package com.meltavex.mobile.android.ui.base;

/**
 * Menu callback interfaces; ExitCallback declares no methods.
 */
public class MenuEvent {
	
	public interface ExitCallback {}
	
	public interface RefreshCallback {
		void refresh();
	}
	
	public interface ReturnTopCallback {
		void returnTop();
	}
	
}
