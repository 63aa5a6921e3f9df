/*
 * Label model holding a text and a selection state. A static map from text to instance makes every
 * obtain call for the same text return one shared object, so a state change made through one list
 * is seen in all others until clearCache empties the map.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.TextUtils;

import java.util.HashMap;

/* globally single model cache */
public class InterestSingleModel {
	public static final int STATE_UNSELECT = 0;
	public static final int STATE_NEW_ITEM = 1;// 新加的，默认会排到前面
	public static final int STATE_CHANGE_SELECTED = 2;// 在基础列表中选中的，不需要排到前面

	private static HashMap<String, InterestSingleModel> cache = new HashMap<String, InterestSingleModel>();
	public String text = "";
	public int state = STATE_UNSELECT;

	private InterestSingleModel(String text, int state) {
		if (!TextUtils.isEmpty(text)) {
			this.text = text;
		}
		this.state = state;
	}

	public static void clearCache() {
		cache.clear();
	}

	public static InterestSingleModel obtainSelected(String key) {
		InterestSingleModel model = null;
		if (cache.containsKey(key)) {
			model = cache.get(key);
			// An existing STATE_NEW_ITEM model keeps that state; obtainWithState applies the same
			// rule with the requested state.
			if (model.state != STATE_NEW_ITEM) {
				model.state = STATE_CHANGE_SELECTED;
			}
		} else {
			model = new InterestSingleModel(key, STATE_CHANGE_SELECTED);
			InterestSingleModel.cache.put(key, model);
		}
		return model;
	}

	public static InterestSingleModel obtainWithState(String key, int state) {
		InterestSingleModel model = null;
		if (InterestSingleModel.cache.containsKey(key)) {
			model = cache.get(key);
			if (model.state != STATE_NEW_ITEM) {
				model.state = state;
			}
		} else {
			model = new InterestSingleModel(key, state);
			InterestSingleModel.cache.put(key, model);
		}
		return model;
	}

	public boolean isSelected() {
		return this.state == STATE_NEW_ITEM || this.state == STATE_CHANGE_SELECTED;
	}

	/**
	 * Equality and hashCode both use the trimmed text, while the cache key is the untrimmed text,
	 * so "a " and "a" are separate cached objects that still compare equal.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof InterestSingleModel)) {
			return false;
		} else {
			InterestSingleModel model = (InterestSingleModel) o;
			return text.trim().equals(model.text.trim());
		}
	}

	public int hashCode() {
		return this.text.trim().hashCode();
	}
}
