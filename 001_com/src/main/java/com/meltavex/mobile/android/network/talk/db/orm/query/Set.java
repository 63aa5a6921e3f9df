package com.meltavex.mobile.android.network.talk.db.orm.query;

import com.meltavex.mobile.android.network.talk.db.orm.Cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SET and WHERE parts of an UPDATE; the values are bound in that order.
 */
public final class Set extends Sqlable {
	private final Update mUpdate;
	private final String mSet;
	private final List<Object> mSetArgs = new ArrayList<Object>();
	private String mWhere;
	private final List<Object> mWhereArgs = new ArrayList<Object>();

	Set(Update update, String set, Object[] args) {
		mUpdate = update;
		mSet = set;
		if (args != null) {
			mSetArgs.addAll(Arrays.asList(args));
		}
	}

	/**
	 * A second where is joined to the first with AND.
	 */
	public Set where(String where, Object... args) {
		mWhere = mWhere == null ? where : "(" + mWhere + ") AND (" + where + ")";
		if (args != null) {
			mWhereArgs.addAll(Arrays.asList(args));
		}
		return this;
	}

	@Override
	public String toSql() {
		String sql = mUpdate.toSql() + "SET " + mSet;
		if (mWhere != null) {
			sql += " WHERE " + mWhere;
		}
		return sql;
	}

	public Object[] getArguments() {
		List<Object> all = new ArrayList<Object>(mSetArgs);
		all.addAll(mWhereArgs);
		Object[] result = new Object[all.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = toBindArg(all.get(i));
		}
		return result;
	}

	public void execute() {
		Cache.openDatabase().execSQL(toSql(), getArguments());
	}
}
