package com.meltavex.mobile.android.places;

/**
 * One place category of the server's category_list.
 */
class PoiCategory {
	final long id;
	final String name;

	PoiCategory(long id, String name) {
		this.id = id;
		this.name = name;
	}
}
