package com.meltavex.mobile.android.statisticsLog;

public class StatisticsItem {

	/**
	 * Every setter except setIdentifier only stores its value while logMark is true; otherwise the
	 * defaults stay (sample and value 1, strings null).
	 */
	public static class Builder {

		public Long time = (long) 0;
		public String identifier = null;
		public int sample = 1;
		public int value = 1;
		public String extra1 = null;
		public String extra2 = null;
		public String extra3 = null;
		public String extra4 = null;
		public String extra5 = null;
		public String expand = null;
		
		private boolean logMark = false; ////Ensure That the close item won't take effect.

		public Builder(Long time) {
			this.time = time;
		}

		/**
		 * logMark stays false here, so later setters leave their defaults even when called. pop
		 * rebuilds items with this constructor.
		 */
		public Builder(Long time, String identifier) {
			this.time = time;
			this.identifier = identifier;
		}
		/**
		 * With logmark false, time stays 0 and identifier stays null, and nothing set afterwards
		 * except the identifier takes effect.
		 */
		public Builder(Long time, String identifier,boolean logmark) {
			this.logMark = logmark;
			if(logMark){
			    this.time = time;
			    this.identifier = identifier;
			}
		}

		/**
		 * Puts param into the first of extra1..extra5 still empty; a sixth param is dropped.
		 * Like the setters, it takes effect only when logMark is set.
		 */
		public Builder addParam(String param) {
			if (logMark) {
				if (extra1 == null) {
					extra1 = param;
				} else if (extra2 == null) {
					extra2 = param;
				} else if (extra3 == null) {
					extra3 = param;
				} else if (extra4 == null) {
					extra4 = param;
				} else if (extra5 == null) {
					extra5 = param;
				}
			}
			return this;
		}

		/** 这条统计的参数，记在extra1 */
		public Builder setArg(String arg) {
			return setExtra1(arg);
		}

		public Builder setExpand(String expand){
			if(logMark){
		    this.expand = expand;}
			return this;
		}
		public Builder setExtra1(String extra1) {
			if(logMark){
			this.extra1 = extra1;
			}
			return this;
		}

		public Builder setExtra2(String extra2) {
			if(logMark){
			this.extra2 = extra2;
			}
			return this;
		}

		public Builder setExtra3(String extra3) {
			if(logMark){
			this.extra3 = extra3;}
			return this;
		}

		public Builder setExtra4(String extra4) {
			if(logMark){
			this.extra4 = extra4;}
			return this;
		}

		public Builder setExtra5(String extra5) {
			if(logMark){
			this.extra5 = extra5;}
			return this;
		}

		public Builder setIdentifier(String identifier) {
			this.identifier = identifier;
			return this;
		}

		public Builder setSample(int sample) {
			if(logMark){
			this.sample = sample;}
			return this;
		}

		/** 同 setValue(String) */
		public Builder addValue(String value) {
			return setValue(value);
		}

		/** A numeric text is stored as the value; any other text goes to extra1. */
		public Builder setValue(String value) {
			try {
				return setValue(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				return setExtra1(value);
			}
		}

		public Builder setValue(int value) {
			if(logMark){
			this.value = value;}
			return this;
		}

		/** Positional form: first/second/third argument go to extra1..extra3, version and protocol to extra4 and extra5, the free text to expand. */
		public Builder setFirstArg(String arg) {
			return setExtra1(arg);
		}

		/** Same as setFirstArg. */
		public Builder setParam(String param) {
			return setFirstArg(param);
		}

		public Builder setSecondArg(String arg) {
			return setExtra2(arg);
		}

		public Builder setThirdArg(String arg) {
			return setExtra3(arg);
		}

		public Builder setVersion(int version) {
			return setExtra4(String.valueOf(version));
		}

		public Builder setProtocol(int protocol) {
			return setExtra5(String.valueOf(protocol));
		}

		public Builder setExtra(String extra) {
			return setExpand(extra);
		}

		/** Named form used by the page/action logs: type and page id go to extra1, from and source to extra2, the count to value. */
		public Builder setCount(int count) {
			return setValue(count);
		}

		public Builder setType(String type) {
			return setExtra1(type);
		}

		/** Same as setValue(String). */
		public Builder value(String value) {
			return setValue(value);
		}

		/** Same as setCount */
		public Builder count(int count) {
			return setCount(count);
		}

		/** Same as setType */
		public Builder type(String type) {
			return setType(type);
		}

		public Builder setType(int type) {
			return setExtra1(String.valueOf(type));
		}

		public Builder setPageId(String pageId) {
			return setExtra1(pageId);
		}

		public Builder setPage(int page) {
			return setPageId(String.valueOf(page));
		}

		public Builder setFrom(String from) {
			return setExtra2(from);
		}

		public Builder setFrom(int from) {
			return setExtra2(String.valueOf(from));
		}

		public Builder setTargetId(String targetId) {
			return setExtra3(targetId);
		}

		public Builder setSource(String source) {
			return setExtra2(source);
		}

		/** Same as setSource */
		public Builder source(String source) {
			return setSource(source);
		}

		/** The action goes with the type, in extra2 like from and source. */
		public Builder setAction(String action) {
			return setExtra2(action);
		}

		/** Reply/action form: action type as the type (extra1), the sub type or action count as the value, source type in extra2, source id in extra3, owner id in extra4, feed type in extra5. */
		public Builder setActionType(int actionType) {
			return setType(actionType);
		}

		public Builder setActionType(String actionType) {
			return setType(actionType);
		}

		/** The app the action is about, in extra3 like the target id */
		public Builder setAppId(String appId) {
			return setTargetId(appId);
		}

		public Builder setSubType(int subType) {
			return setValue(subType);
		}

		public Builder setActionCount(int count) {
			return setValue(count);
		}

		/** Position of the entry the action came from, logged as the value. */
		public Builder setPosition(int position) {
			return setValue(position);
		}

		public Builder setSourceType(String sourceType) {
			return setSource(sourceType);
		}

		public Builder setSourceId(String sourceId) {
			return setExtra3(sourceId);
		}

		public Builder setOwnerId(String ownerId) {
			return setExtra4(ownerId);
		}

		public Builder setFeedType(String feedType) {
			return setExtra5(feedType);
		}

		/** Same as setType */
		public Builder withType(int type) {
			return setType(type);
		}

		/** Same as setAction */
		public Builder withAction(String action) {
			return setAction(action);
		}

		/** Same as setValue */
		public Builder withValue(String value) {
			return setValue(value);
		}

		public void commit() {
			send();
		}

		public void submit() {
			send();
		}

		public StatisticsItem build() {
			return new StatisticsItem(this);
		}

		/**
		 * Only hands the item to StatisticsManager when logMark is true; otherwise nothing is
		 * queued.
		 */
		public void send() {
			if(logMark){
		    StatisticsManager.addItem(build());}
		}

	}

	public final String tag = "StatisticsItem";

	private Long time = (long) 0;
	private String identifier = null;
	private int sample = 1;
	private int value = 1;
	private String extra1 = null;
	private String extra2 = null;
	private String extra3 = null;
	private String extra4 = null;
	private String extra5 = null;
	private String expand = null;

	public String getExpand(){
		return this.expand;
	}
	public String getExtra1() {
		return extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getSample() {
		return sample;
	}

	public Long getTime() {
		return time;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Copies the builder's fields as they stand, so a builder with logMark false yields an item
	 * with only defaults.
	 */
	private StatisticsItem(Builder builder) {

		this.identifier = builder.identifier;
		this.time = builder.time;
		this.sample = builder.sample;
		this.value = builder.value;
		this.extra1 = builder.extra1;
		this.extra2 = builder.extra2;
		this.extra3 = builder.extra3;
		this.extra4 = builder.extra4;
		this.extra5 = builder.extra5;
		this.expand = builder.expand;
	}
}
