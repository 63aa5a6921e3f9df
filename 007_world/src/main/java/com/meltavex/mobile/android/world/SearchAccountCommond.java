/*
 * Holds one instance, created when the nested holder class is first initialized; that instance
 * keeps a reference to a search view.
 */
package com.meltavex.mobile.android.world;

/**
 * 搜索公共账号指令
 */
public class SearchAccountCommond {

    private SearchSubscribeAccountView searchView;

    private SearchAccountCommond() {
	}

    /**
     * 单例实现
     */
    private static SearchAccountCommond getInstance() {
	return Singleton.instance;
    }

    private static class Singleton {
	public static final SearchAccountCommond instance = new SearchAccountCommond();

	private Singleton() {
	}
    }

}
