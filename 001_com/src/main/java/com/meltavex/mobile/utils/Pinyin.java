/*
 * Holds a full pinyin string with either char[][] polyphones or String[][] pinyins, depending on
 * which constructor is used; the no-argument constructor leaves every field null.
 */
package com.meltavex.mobile.utils;

public class Pinyin {
	public String quanPin;
	
	private String[][] pinyins;
	public char[][] polyphones;

	public Pinyin(String quan,char[][] name){
		quanPin = quan;
		polyphones = name;
	}
	public String[][] getPinyins() {
		return pinyins;
	}

	public void setPinyins(String[][] pinyins) {
		this.pinyins = pinyins;
	}
	

	public Pinyin(String quan, String[][] name) {
		this.quanPin = quan;
		pinyins = name;
	}
	public Pinyin(){
		
	}
}
