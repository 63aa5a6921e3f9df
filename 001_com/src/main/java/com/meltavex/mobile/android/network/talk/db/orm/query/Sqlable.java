package com.meltavex.mobile.android.network.talk.db.orm.query;

import com.meltavex.mobile.android.network.talk.db.orm.Model;

/**
 * A part of a query that renders its SQL; bound values stay parameters.
 */
public abstract class Sqlable {

	public abstract String toSql();

	/**
	 * The value as SQLite binds it: a model as its Id, an enum by name, a boolean as 1 or 0.
	 */
	static Object toBindArg(Object arg) {
		if (arg == null) {
			return null;
		}
		if (arg instanceof Model) {
			return ((Model) arg).getId();
		}
		if (arg instanceof Enum) {
			return ((Enum<?>) arg).name();
		}
		if (arg instanceof Boolean) {
			return ((Boolean) arg).booleanValue() ? 1 : 0;
		}
		if (arg instanceof java.util.Calendar) {
			return ((java.util.Calendar) arg).getTimeInMillis();
		}
		return arg;
	}

	static String[] toStringArgs(java.util.List<Object> args) {
		String[] result = new String[args.size()];
		for (int i = 0; i < result.length; i++) {
			Object value = toBindArg(args.get(i));
			result[i] = value == null ? null : value.toString();
		}
		return result;
	}
}
