/*
 * Represents one operation-log entry and renders it as four pipe-separated fields, escaping pipes
 * and dots inside each field so entries can be joined with dots. The nested Builder keeps one
 * instance per opKey hash plus a per-thread item, so each thread fills its own item through the
 * setters until commit hands it to OpLogQueue and the next setter starts a fresh one.
 */
package com.meltavex.mobile.android.statisticsLog;

import android.util.SparseArray;

/**
 * 操作日志元素
 *
 */
public class OpLogItem {
	private static final char PIPE_CHAR = '|';
	private static final String PIPE_ESCAPE = "-v_";
    static final char DOT_CHAR = '.';
	private static final String DOT_ESCAPE = "-d_";
	long timeStamp;
	long uid;
	String opKey;
	String lParam;
	String rParam;
	String extra;

	OpLogItem(String opKey) {
		this.opKey = opKey;
		timeStamp = System.currentTimeMillis();
	}

	/**
	 * Null becomes empty; for example "a.b|c" becomes "a-d_b-v_c".
	 */
	private String escapeField(String field) {
		if (field == null) {
			return "";
		}
		if (field.indexOf(PIPE_CHAR) >= 0) {
		    // The backslash is needed because the pipe and the dot are regex metacharacters in
		    // replaceAll.
		    field = field.replaceAll("\\" + PIPE_CHAR, PIPE_ESCAPE);
        }
        if (field.indexOf(DOT_CHAR) >= 0) {
			field = field.replaceAll("\\" + DOT_CHAR, DOT_ESCAPE);
		}
		return field;
	}

	/**
	 * timeStamp and uid are not part of the string.
	 */
	String toLogString() {
		StringBuilder builder = new StringBuilder(8);
		builder.append(escapeField(opKey)).append(PIPE_CHAR)
				.append(escapeField(lParam)).append(PIPE_CHAR)
				.append(escapeField(rParam)).append(PIPE_CHAR)
				.append(escapeField(extra));
		return builder.toString();
	}

	/**
	 * 操作日志builder,使用单例和线程局部存储机制
	 */
	public static class Builder {
		private static final SparseArray<Builder> builders = new SparseArray<>();
		private final String key;
		private final ThreadLocal<OpLogItem> currentItem = new ThreadLocal<>();

		private Builder(String key) {
			this.key = key;
		}

		/**
		 * Obtaining an existing builder discards the calling thread's unfinished item.
		 */
		static Builder obtain(String opKey) {
			Builder builder = builders.get(opKey.hashCode());
			if (builder == null) {
				builder = new Builder(opKey);
				builders.put(opKey.hashCode(), builder);
			} else {
				builder.clearItem();
			}
			return builder;
		}

		private OpLogItem getOrCreateItem() {
			OpLogItem item = currentItem.get();
			if (item == null) {
				item = new OpLogItem(key);
				currentItem.set(item);
			}
			return item;
		}

		private void clearItem() {
			currentItem.set(null);
		}

		public Builder setExtra(String extra) {
			getOrCreateItem().extra = extra;
			return this;
		}

		public Builder setLParam(String lParam) {
			getOrCreateItem().lParam = lParam;
			return this;
		}

		public Builder setRParam(String rParam) {
			getOrCreateItem().rParam = rParam;
			return this;
		}

		/**
		 * With no setter called the item carries only opKey and the time it was created, not the
		 * commit time.
		 */
		public void commit() {
			OpLogQueue.getInstance().addLog(getOrCreateItem());
			clearItem();
		}
	}

}
