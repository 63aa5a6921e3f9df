package com.meltavex.mobile.android.network.talk.db.orm.query;

import com.meltavex.mobile.android.network.talk.db.orm.Model;

/**
 * DELETE FROM ... ; execute() on the From removes the rows.
 */
public final class Delete extends Sqlable {

	public From from(Class<? extends Model> table) {
		return new From(table, this);
	}

	@Override
	public String toSql() {
		return "DELETE ";
	}
}
