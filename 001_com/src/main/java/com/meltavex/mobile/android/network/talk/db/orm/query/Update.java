package com.meltavex.mobile.android.network.talk.db.orm.query;

import com.meltavex.mobile.android.network.talk.db.orm.Cache;
import com.meltavex.mobile.android.network.talk.db.orm.Model;

/**
 * UPDATE table SET ... WHERE ...
 */
public final class Update extends Sqlable {
	private final Class<? extends Model> mType;

	public Update(Class<? extends Model> table) {
		mType = table;
	}

	public Set set(String set, Object... args) {
		return new Set(this, set, args);
	}

	Class<? extends Model> getType() {
		return mType;
	}

	@Override
	public String toSql() {
		return "UPDATE " + Cache.getTableName(mType) + " ";
	}
}
