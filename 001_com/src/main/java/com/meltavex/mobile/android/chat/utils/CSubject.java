package com.meltavex.mobile.android.chat.utils;

/**
 * Observable state holder. Callers pass values 0 to 7 to notifyObservers and updateState, matching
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
	 * add an observer
	 */
	public void addObserver(CObserver observer);
	/**
	 * remove an observer
	 */
	public void removeObserver(CObserver observer);
	/**
	 * notify observers the state has changed
	 */
	public void notifyObservers(int message);
	
	public void updateState(int oldState, int newState);
}
