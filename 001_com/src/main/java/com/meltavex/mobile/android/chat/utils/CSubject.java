package com.meltavex.mobile.android.chat.utils;

/**
 * Observable state holder. Callers pass values 0 to 7 to notifyStateChanged, matching
 * the STATE_ constants.
 */
public interface CSubject {
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;
	public static final int STATE_5 = 5;
	public static final int STATE_6 = 6;
	public static final int STATE_7 = 7;
	/**
	 * add an observer; it is unbound from its previous subject first
	 */
	public void registerObserver(CObserver observer);
	/**
	 * remove the observer if it is the current one
	 */
	public void unregisterObserver(CObserver observer);
	/**
	 * pass an event code and its value to the observer
	 */
	public void notifyRedraw(int event, int value);
	
	public void notifyStateChanged(int state);
}
