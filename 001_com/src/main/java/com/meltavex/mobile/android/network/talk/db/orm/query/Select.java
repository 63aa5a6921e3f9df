package com.meltavex.mobile.android.network.talk.db.orm.query;

import com.meltavex.mobile.android.network.talk.db.orm.Model;

/**
 * SELECT [columns] FROM ... ; the rows become models of the table class.
 */
public final class Select extends Sqlable {
	private final String[] mColumns;

	public Select() {
		mColumns = null;
	}

	public Select(String... columns) {
		mColumns = columns;
	}

	public From from(Class<? extends Model> table) {
		return new From(table, this);
	}

	@Override
	public String toSql() {
		if (mColumns == null || mColumns.length == 0) {
			return "SELECT * ";
		}
		StringBuilder sb = new StringBuilder("SELECT ");
		for (int i = 0; i < mColumns.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(mColumns[i]);
		}
		return sb.append(' ').toString();
	}
}
