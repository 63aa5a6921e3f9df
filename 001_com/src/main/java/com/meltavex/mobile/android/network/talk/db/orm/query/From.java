package com.meltavex.mobile.android.network.talk.db.orm.query;

import android.database.Cursor;

import com.meltavex.mobile.android.network.talk.db.orm.Cache;
import com.meltavex.mobile.android.network.talk.db.orm.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FROM table [WHERE] [GROUP BY] [ORDER BY] [LIMIT] [OFFSET] of a Select or a Delete. The where
 * values are bound as parameters.
 */
public final class From extends Sqlable implements Cloneable {
	private final Sqlable mQueryBase;
	private final Class<? extends Model> mType;
	private String mWhere;
	private ArrayList<Object> mArguments = new ArrayList<Object>();
	private String mGroupBy;
	private String mOrderBy;
	private String mLimit;
	private String mOffset;

	From(Class<? extends Model> table, Sqlable queryBase) {
		mType = table;
		mQueryBase = queryBase;
	}

	/**
	 * A second where is joined to the first with AND.
	 */
	public From where(String where, Object... args) {
		mWhere = mWhere == null ? where : "(" + mWhere + ") AND (" + where + ")";
		if (args != null) {
			mArguments.addAll(Arrays.asList(args));
		}
		return this;
	}

	public From where(String where) {
		return where(where, (Object[]) null);
	}

	public From and(String where, Object... args) {
		return where(where, args);
	}

	public From groupBy(String groupBy) {
		mGroupBy = groupBy;
		return this;
	}

	public From orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	public From limit(int limit) {
		mLimit = String.valueOf(limit);
		return this;
	}

	public From limit(String limit) {
		mLimit = limit;
		return this;
	}

	public From offset(int offset) {
		mOffset = String.valueOf(offset);
		return this;
	}

	public From offset(String offset) {
		mOffset = offset;
		return this;
	}

	@Override
	public From clone() {
		try {
			From from = (From) super.clone();
			from.mArguments = new ArrayList<Object>(mArguments);
			return from;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toSql() {
		StringBuilder sql = new StringBuilder(mQueryBase.toSql());
		sql.append("FROM ").append(Cache.getTableName(mType));
		if (mWhere != null) {
			sql.append(" WHERE ").append(mWhere);
		}
		if (mGroupBy != null) {
			sql.append(" GROUP BY ").append(mGroupBy);
		}
		if (mOrderBy != null) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		if (mLimit != null) {
			sql.append(" LIMIT ").append(mLimit);
		} else if (mOffset != null) {
			sql.append(" LIMIT -1");
		}
		if (mOffset != null) {
			sql.append(" OFFSET ").append(mOffset);
		}
		return sql.toString();
	}

	public String[] getArguments() {
		return toStringArgs(mArguments);
	}

	/**
	 * Rows as models (a Select), or null after deleting them (a Delete).
	 */
	public <T extends Model> List<T> execute() {
		return execute(true);
	}

	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute(boolean loadInnerModel) {
		if (mQueryBase instanceof Delete) {
			Object[] args = new Object[mArguments.size()];
			for (int i = 0; i < args.length; i++) {
				args[i] = toBindArg(mArguments.get(i));
			}
			Cache.openDatabase().execSQL(toSql(), args);
			return null;
		}
		ArrayList<T> result = new ArrayList<T>();
		Cursor cursor = Cache.openDatabase().rawQuery(toSql(), getArguments());
		try {
			while (cursor.moveToNext()) {
				T model = (T) mType.getConstructor().newInstance();
				model.loadFromCursor(cursor, loadInnerModel);
				model.onQueryFinish();
				result.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("can't build " + mType.getName(), e);
		} finally {
			cursor.close();
		}
		return result;
	}

	/**
	 * First row, or null.
	 */
	public <T extends Model> T executeSingle() {
		return executeSingle(true);
	}

	public <T extends Model> T executeSingle(boolean loadInnerModel) {
		if (mQueryBase instanceof Delete) {
			execute();
			return null;
		}
		String limit = mLimit;
		mLimit = "1";
		try {
			List<T> list = execute(loadInnerModel);
			return list.isEmpty() ? null : list.get(0);
		} finally {
			mLimit = limit;
		}
	}

	public int count() {
		Cursor cursor = Cache.openDatabase().rawQuery(
				"SELECT COUNT(*) FROM (" + toSql() + ")", getArguments());
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public boolean exists() {
		return count() > 0;
	}
}
