/*
 * Pairs a database version with the models whose tables changed at it; addModel returns this for
 * chaining, and repeats are ignored.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.model.BaseModel;

import java.util.HashSet;

public class ModifiedDBRecord {

	public int version;
	public HashSet<BaseModel> models;
	
	public ModifiedDBRecord(int version) {
		models = new HashSet<>();
		this.version = version;
	}
	
	public ModifiedDBRecord addModel(BaseModel model) {
		models.add(model);
		return this;
	}
}
