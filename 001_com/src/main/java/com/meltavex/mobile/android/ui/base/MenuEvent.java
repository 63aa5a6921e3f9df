package com.meltavex.mobile.android.ui.base;

/**
 * Menu callback interfaces. A page implements refresh or refreshData, whichever it needs; refresh
 * goes on to refreshData with the loading indicator shown.
 */
public class MenuEvent {
	
	public interface ExitCallback {
		default void onExit() {
		}
	}
	
	public interface RefreshCallback {
		default void refresh() {
			refreshData(true);
		}

		default void refreshData(boolean isShowLoading) {
		}
	}
	
	public interface ReturnTopCallback {
		void returnTop();
	}
	
}
