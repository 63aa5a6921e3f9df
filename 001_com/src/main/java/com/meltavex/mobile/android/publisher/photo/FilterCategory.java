/*
 * Groups photo filters into contiguous ranges of PhotoFilter ordinals. Each category stores the
 * ordinal of its first filter, and getFilterCategory finds the range a filter falls in. The lookup
 * assumes the categories are declared in ascending order of position.
 */
package com.meltavex.mobile.android.publisher.photo;

import java.util.ArrayList;
import java.util.List;

public enum FilterCategory {
	
	CAMERAMAN(PhotoFilter.MUMU.ordinal(), "摄影师"), PORTRAIT(PhotoFilter.WIZARDOFOZ.ordinal(), "PORTRAIT"),
	
	LIGHTSHADOW(PhotoFilter.LOMO.ordinal(), "光影"),
	LIGHT(PhotoFilter.GALAXY.ordinal(), "LIGHT"),
	LITERATURE(PhotoFilter.MOJITO.ordinal(), "文艺"),
	OLDTIMES(PhotoFilter.BRIGHT.ordinal(), "回忆");
	
	public int position;
	
	public String name;
	
	private FilterCategory(int position, String name) {
		this.position = position;
		this.name = name;
	}
	
	/**
	 * Returns category i when position(i) ≤ ordinal < position(i+1). For example, if CAMERAMAN
	 * started at 0 and PORTRAIT at 5, ordinal 3 would give CAMERAMAN. Any ordinal left unmatched,
	 * including one below the first position, falls through to the last category, OLDTIMES.
	 */
	public static FilterCategory getFilterCategory(PhotoFilter pf){
		int length = FilterCategory.values().length;
		for (int i = 0; i < length; i++) {
			// This test is true only at the last index. It both returns the final category and
			// prevents the values()[i + 1] read from going past the end.
			if(i > length - 2){
				return FilterCategory.values()[i];
			}
			if (pf.ordinal() >= FilterCategory.values()[i].position  && pf.ordinal() < FilterCategory.values()[i + 1].position) {
				return FilterCategory.values()[i];
			}
		}
		// Reached only if the enum has no constants.
		return null;
	}
	
	/**
	 * Returns a new mutable list of every category in declaration order.
	 */
	public static List<FilterCategory> getFilterCategoryList(boolean isShowNew){
		List<FilterCategory> temp = new ArrayList<FilterCategory>();
		for (FilterCategory filterCategory : FilterCategory.values()) {
			temp.add(filterCategory);
		}
		
		return temp;
	}
}
